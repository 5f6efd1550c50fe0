/*
 * Touch listener that hands the stored action list, the touched view and the event to a static
 * DivActionBinder method, and returns its result as the platform's consumed flag.
 */
package app.ui.actions;

import android.view.MotionEvent;
import android.view.View;

import com.yandex.div.core.view2.divs.DivActionBinder;

import java.util.ArrayList;

public final class ActionTouchListener implements View.OnTouchListener {
    public final ArrayList actions;

    public ActionTouchListener(ArrayList arrayList) {
        this.actions = arrayList;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return DivActionBinder.g(this.actions, view, motionEvent);
    }
}
