/*
 * Touch listener that passes a stored TouchHandler, the view and the event to a static
 * DivSelectBinder method, and returns the result as the consumed flag.
 */
package app.ui.actions;

import android.view.MotionEvent;
import android.view.View;

import com.yandex.div.core.view2.divs.DivSelectBinder;

import io.TouchHandler;

public final class SelectTouchListener implements View.OnTouchListener {
    public final TouchHandler selectState;

    public SelectTouchListener(TouchHandler handler) {
        this.selectState = handler;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return DivSelectBinder.a(this.selectState, view, motionEvent);
    }
}
