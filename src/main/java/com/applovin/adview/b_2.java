/*
 * Lets the given window's content extend under the system bars by turning off decor fitting.
 */
package com.applovin.adview;

import android.view.Window;

public final class b_2 {
    public static void a(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
