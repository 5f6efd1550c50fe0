/* Stand-in for Compose's AndroidComposeView: only the hover-exit members that the app's merged lambda class touches. */
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class AndroidComposeView extends ViewGroup {
    public boolean hoverExitReceived;
    public MotionEvent previousMotionEvent;

    public AndroidComposeView(Context context) {
        super(context);
    }

    /** Hands the event to the children, as a generic motion event. */
    public boolean sendMotionEvent(MotionEvent event) {
        return dispatchGenericMotionEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
