/*
 * Click listener that routes each click to one of two static handlers chosen by kind, passing both
 * stored objects and the clicked view along.
 */
package app.misc;

import android.view.View;
import android.widget.CheckBox;

import yads.g72;
import yads.n0_2;
import yads.u90;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CheckBoxClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 casts first to g72 and second to CheckBox. Any other kind casts them to n0_2 and
        // u90. The stored pair must match the kind, or the cast throws ClassCastException when the
        // view is clicked, not when the listener is built.
        switch (this.kind) {
            case 0:
                g72.a((g72) this.first, (CheckBox) this.second, view);
                return;
            default:
                n0_2.a((n0_2) this.first, (u90) this.second, view);
                return;
        }
    }
}
