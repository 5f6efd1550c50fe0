/*
 * Wraps one of three two-argument static calls in a Runnable, chosen by the kind code; both stored
 * objects are cast to the chosen call's parameter types only when run, so a wrong pairing fails
 * with ClassCastException at that point.
 */
package com.applovin.adview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.applovin.impl.n2_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;

import yads.j5_2;
import yads.jm_2;

public final class g_2 implements Runnable {
    // b selects the action to run, c and d are its arguments.
    public final int b;
    public final Object c;
    public final Object d;

    public g_2(int kind, Object target, Object argument) {
        this.b = kind;
        this.c = target;
        this.d = argument;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.c, (n2_2) this.d);
                return;
            case 1:
                ImageViewUtils.b((ImageView) this.c, (Bitmap) this.d);
                return;
            default:
                jm_2.a((jm_2) this.c, (j5_2) this.d);
                return;
        }
    }
}
