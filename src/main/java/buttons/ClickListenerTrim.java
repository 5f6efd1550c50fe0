/*
 * Takes VideoTrimActivity from its result view back to trimming: the result stops and is hidden,
 * its output path is cleared and the trimmer reloads the source video.
 */
package buttons;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

/** VideoTrimActivity's "again" button: leaves the result and goes back to the trimmer. */
public final class ClickListenerTrim implements View.OnClickListener {
    public final VideoTrimActivity activity;
    public final int kind;

    public ClickListenerTrim(VideoTrimActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Playback stops before the views are hidden, so the result is not heard behind the
        // trimmer.
        activity.videoView.stopPlayback();
        activity.frameLayout.setVisibility(View.GONE);
        activity.controlsLayout.setVisibility(View.GONE);
        activity.filePath = null;
        activity.state = 1;
        activity.trimmer.previewView.setVisibility(View.VISIBLE);
        // The trimmer reloads from videoUri, the source, because filePath was cleared above.
        activity.trimmer.setVideoURI(activity.videoUri);
    }
}
