package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import io.a_2;

/**
 * A no-argument supplier whose result kind selects. Kind 0 returns whatever
 * Media3VideoPlayer.playOnMain gives for the target. Any other kind returns the target itself,
 * cast to t2.k_2.
 */
public final class PlayerSupplier implements a_2 {
    public final int kind;
    public final Object target;

    public PlayerSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // io.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Media3VideoPlayer.playOnMain((Media3VideoPlayer) this.target);
            default:
                return (t2.k_2) this.target;
        }
    }
}
