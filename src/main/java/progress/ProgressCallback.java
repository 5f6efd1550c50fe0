package progress;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ImageActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.OnFfmpegFinishedListener;

/**
 * End of an ImageActivity conversion: on success the result can be saved (state 3), on failure
 * back closes the screen at once (state 5). Either way "again" is offered.
 */
public final class ProgressCallback implements OnFfmpegFinishedListener {
    public final ImageActivity activity;

    public ProgressCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(String path) {
        activity.runOnUiThread(() -> {
            if (path != null) {
                activity.outputName = path;
                activity.state = 3;
                activity.progressBar.setProgress(100);
                activity.statusText.setText(R.string.encoding_done);
                activity.previewFrame.setVisibility(View.VISIBLE);
            } else {
                activity.state = 5;
                activity.statusText.setText(R.string.encoding_failed);
            }
            activity.findViewById(R.id.againButton).setVisibility(View.VISIBLE);
        });
    }
}
