package listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

import androidx.activity.ComponentActivity;

/**
 * Play controls for a VideoView. A shown MediaController takes the back key for itself; this one
 * passes it on to the activity's back handling.
 */
public final class MediaControllerImpl extends MediaController {
    public final ComponentActivity activity;

    public MediaControllerImpl(Context context, ComponentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
