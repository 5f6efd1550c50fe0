package com.applovin.impl;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity;

/** Runs once the gallery permission is granted: the home screen opens the media picker. */
public final class z8_2 implements Runnable {
    // a selects the action, b is its target.
    public final int a;
    public final Object b;

    public z8_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2:
                ((MainActivity) this.b).openMediaSelection();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.a);
        }
    }
}
