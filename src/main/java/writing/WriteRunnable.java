package writing;


import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.VideoTrimActivity;

import utils.EncoderTask;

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
        EncoderTask.saveToDocument(activity, activity.filePath, outputStream, () -> activity.state = 4);
    }
}
