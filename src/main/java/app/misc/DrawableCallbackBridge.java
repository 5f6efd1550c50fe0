/*
 * Holds two objects and serves two callback interfaces. A t31 drawable callback forwards the
 * drawable to c51.a with first as c51 and second as u41. An mf1 invocation forwards its argument,
 * cast to af_2, to kb0.a with first as ye_2 and second as o83.
 */
package app.misc;

import android.graphics.drawable.Drawable;

import yads.af_2;
import yads.c51;
import yads.kb0;
import yads.mf1;
import yads.o83;
import yads.t31;
import yads.u41;
import yads.ye_2;

public final class DrawableCallbackBridge implements t31, mf1 {
    public final Object first;
    public final Object second;

    public DrawableCallbackBridge(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // yads.t31
    public void a(Drawable drawable) {
        c51.a((c51) this.first, (u41) this.second, drawable);
    }

    @Override // yads.mf1
    public void invoke(Object obj) {
        kb0.a((ye_2) this.first, (o83) this.second, (af_2) obj);
    }
}
