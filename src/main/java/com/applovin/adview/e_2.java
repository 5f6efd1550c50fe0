/*
 * Wraps one of three static calls in a Runnable so it can be posted or run later; the kind code
 * picks the call, and the stored object is cast to that call's target type only when run.
 */
package com.applovin.adview;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Media3VideoPlayer;

import yads.jm_2;

public final class e_2 implements Runnable {
    // b selects the action to run, c is the object it runs on.
    public final int b;
    public final Object c;

    /**
     * Takes the target first and the kind second, the reverse of the order used by f_2 and g_2.
     */
    public e_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) this.c);
                return;
            case 1:
                Media3VideoPlayer.closeOnMain((Media3VideoPlayer) this.c);
                return;
            default:
                jm_2.b((jm_2) this.c);
                return;
        }
    }
}
