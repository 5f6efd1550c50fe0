package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch on the view. */
public final class TouchConsumer implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true swallows every event, so views beneath do not receive touches.
        return true;
    }
}
