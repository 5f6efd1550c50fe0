/*
 * Runnable that shows a long toast about invalid image dimensions in the watermark activity. Being
 * a Runnable, it can be posted to the main thread, where a Toast needs a Looper.
 */
package app.callbacks2;

import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;

public final class InvalidDimensionsToastRunnable implements Runnable {
    public final CustomWatermarkActivity activity;

    public InvalidDimensionsToastRunnable(CustomWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, R.string.invalid_image_dimensions, Toast.LENGTH_LONG).show();
    }
}
