/*
 * Click listener that calls VideoTrimActivity.launchSaveDialog; apart from the activity and kind
 * it keeps no state.
 */
package buttons;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

/** VideoTrimActivity's save button: opens the "Save as" picker. */
public final class TrimClickListener implements View.OnClickListener {
    public final VideoTrimActivity activity;
    public final int kind;

    public TrimClickListener(VideoTrimActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.launchSaveDialog();
    }
}
