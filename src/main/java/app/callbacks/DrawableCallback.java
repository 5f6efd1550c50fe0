/*
 * Two-role callback over two stored objects. As t31 it passes a Drawable to c51.a along with both
 * objects, and as mf1 it calls kb0.d with the second object cast to an Exception and with the
 * argument.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import yads.af_2;
import yads.c51;
import yads.kb0;
import yads.mf1;
import yads.t31;
import yads.u41;
import yads.ye_2;

public final class DrawableCallback implements t31, mf1 {
    public final Object first;
    public final Object second;

    public DrawableCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(Drawable drawable) {
        c51.a((c51) this.first, (u41) this.second, drawable);
    }

    @Override
    public void invoke(Object obj) {
        kb0.d((ye_2) this.first, (Exception) this.second, (af_2) obj);
    }
}
