/*
 * onSave fills the activity's encoderConfig from the switches and the trim range, then starts
 * EncoderTask on a new thread. Progress comes back through handleMessage on the main looper, and
 * the result through onFinished. The same config object is read again by handleMessage to turn
 * elapsed milliseconds into a percentage.
 */
package saving;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui.HgLVideoTrimmer;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.CleanSwitch;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.OnFfmpegFinishedListener;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper;

import settings.EncoderConfig;
import utils.EncoderTask;
import utils.WatermarkUtil;

/**
 * The trimmer's "Trim" (kind 8): re-encodes the chosen part with the screen's quality and
 * rotation switches, shows the progress, then previews the result (state 3) or reports the
 * failure (state 5).
 */
public final class SaveListener implements HgLVideoTrimmer.OnSaveListener, OnFfmpegFinishedListener, Handler.Callback {
    public final VideoTrimActivity activity;
    public final int kind;

    public SaveListener(VideoTrimActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSave(long startMs, long endMs) {
        EncoderConfig config = activity.encoderConfig;
        CleanSwitch hqVideoSwitch = activity.findViewById(R.id.hqVideoSwitch);
        // With the switch off, the bitrate, quality and frame size already in the config are kept.
        if (hqVideoSwitch.checked) {
            // The High preset of loadVideoMetadata.
            config.bitrate = 2000;
            config.setQuality(170);
            config.width = 1794;
            config.height = 808;
        }
        CleanSwitch rotateSwitch = activity.findViewById(R.id.rotateSwitch);
        config.rotate = rotateSwitch.checked;
        config.inputUri = activity.videoUri;
        config.startTime = startMs;
        // Trimming from 3000 to 18000 ms gives 15000, the total that handleMessage divides by.
        config.duration = endMs - startMs;
        config.audio = true;
        config.keepAspect = true;
        // The preference wins over a stored user file, and mode 1 is the fallback when neither
        // applies.
        if (PrefHelper.getBoolean(activity, "watermark_config", false)) {
            config.watermarkMode = 2;
        } else if (WatermarkUtil.getFile(activity).exists()) {
            config.watermarkMode = 3;
        } else {
            config.watermarkMode = 1;
        }

        activity.state = 2;
        // The progress is reset and shown before the thread starts, so a progress message cannot
        // be overwritten by the reset.
        activity.progressBar.setProgress(0);
        activity.controlsLayout.setVisibility(View.VISIBLE);
        EncoderTask task = new EncoderTask(activity, this);
        // Set before the thread starts, because EncoderTask drops messages while its handler is
        // null; the main looper makes handleMessage run on the UI thread.
        task.handler = new Handler(Looper.getMainLooper(), this);
        // encodeVideo works on the calling thread, so it gets a thread of its own.
        new Thread(() -> task.encodeVideo(config)).start();
    }

    /** Progress messages: "time" is the ms written so far, "log" a line of the encoder's log. */
    @Override
    public boolean handleMessage(Message msg) {
        int timeMs = msg.getData().getInt("time");
        // A log message has no "time" and reads 0 here, so it falls through to the log branch;
        // 4500 of 15000 ms shows 30.
        if (timeMs > 0) {
            int percent = (int) Math.min(100, timeMs * 100L / Math.max(1, activity.encoderConfig.duration));
            activity.progressBar.setProgress(percent);
            activity.durationText.setText(activity.getString(R.string.encoding_progress, percent));
        } else if (msg.getData().getString("log") != null && activity.logBuilder != null) {
            activity.logBuilder.append(msg.getData().getString("log"));
        }
        return true;
    }

    @Override
    public void onFinished(String path) {
        // The listener is called on the encoder thread, so views are touched through
        // runOnUiThread.
        activity.runOnUiThread(() -> {
            // A null path is how EncoderTask reports a failed or thrown run.
            if (path != null) {
                activity.filePath = path;
                activity.state = 3;
                activity.progressBar.setProgress(100);
                activity.durationText.setText(R.string.encoding_done);
                activity.playPreview(path);
            } else {
                activity.state = 5;
                activity.durationText.setText(R.string.encoding_failed);
            }
        });
    }
}
