package com.applovin.impl;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity;

/** Runs once the gallery permission is granted: the home screen opens the media picker. */
public final class MediaSelectionOpener implements Runnable {
    public final int kind;
    public final Object target;

    public MediaSelectionOpener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((MainActivity) this.target).openMediaSelection();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
