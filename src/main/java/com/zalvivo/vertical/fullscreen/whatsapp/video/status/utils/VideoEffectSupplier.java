/*
 * A no-argument callback whose behaviour kind selects. Kind 0 returns the preset read from a
 * LiveVideoFilterEffect. Any other kind hands a kk.j task to the object returned by b_2.a_2.a(),
 * through its method i, and returns the unit value.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import com.zipoapps.teldeza.b_2;

import io.a_2;

public final class VideoEffectSupplier implements a_2 {
    public final int kind;
    public final Object target;

    public VideoEffectSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // io.a_2
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return LiveVideoFilterEffect.readPreset((LiveVideoFilterEffect) obj);
            default:
                kk.j videoEffectTask = (kk.j) obj;
                int i2 = kk.j.k;
                b_2.O.getClass();
                b_2.a_2.a().i(videoEffectTask);
                return sn.g0_2.a;
        }
    }
}
