/*
 * Forwards each click to ImageActivity.startProcessing, passing the clicked view through so the
 * activity receives the button itself.
 */
package buttons;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ImageActivity;

/** ImageActivity's "again" button (kind 7): converts the picture once more. */
public final class ViewClickListener implements View.OnClickListener {
    public final ImageActivity activity;
    public final int kind;

    public ViewClickListener(ImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.startProcessing(view);
    }
}
