package writing;

import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

import utils.EncoderTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies VideoTrimActivity's result (kind 17) into the document the user picked; then back closes the screen (state 4). */
public final class WriteRunnable implements Runnable {
    public final int kind;
    public final VideoTrimActivity activity;
    public final OutputStream outputStream;

    public WriteRunnable(int kind, VideoTrimActivity activity, OutputStream outputStream) {
        this.kind = kind;
        this.activity = activity;
        this.outputStream = outputStream;
    }

    @Override
    public void run() {
        try (InputStream in = new FileInputStream(activity.filePath); OutputStream out = outputStream) {
            EncoderTask.copy(in, out);
            activity.runOnUiThread(() -> {
                activity.state = 4;
                Toast.makeText(activity, R.string.saved, Toast.LENGTH_SHORT).show();
            });
        } catch (IOException e) {
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_LONG).show());
        }
    }
}
