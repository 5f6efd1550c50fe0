/*
 * Runs one of two jobs, picked by kind, as a Runnable. The task constructor sets kind 0: run first
 * sends the config's text to the handler under the "log" key, then calls the task's encodeImage
 * with that config. The activity constructor with kind 2 calls EncoderTask.saveToDocument with the
 * activity's outputName and the given stream, and its callback sets the activity's state to 4.
 */
package encoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ImageActivity;

import settings.EncoderConfig;
import utils.EncoderTask;

import java.io.OutputStream;

/**
 * ImageActivity's background work: with a task it encodes the picture, with kind 2 it copies the
 * finished video into the document the user picked.
 */
public final class EncodeRunnable implements Runnable {
    public final int kind;
    public final EncoderTask task;
    public final EncoderConfig config;
    public final Handler handler;
    public final ImageActivity activity;
    public final OutputStream outputStream;

    public EncodeRunnable(EncoderTask task, EncoderConfig config, Handler handler) {
        this.kind = 0;
        this.task = task;
        this.config = config;
        this.handler = handler;
        this.activity = null;
        this.outputStream = null;
    }

    public EncodeRunnable(int kind, ImageActivity activity, OutputStream outputStream) {
        this.kind = kind;
        this.task = null;
        this.config = null;
        this.handler = null;
        this.activity = activity;
        this.outputStream = outputStream;
    }

    @Override
    public void run() {
        if (kind == 2) {
            save();
            return;
        }
        Message message = Message.obtain();
        Bundle data = new Bundle();
        // The message is sent before encoding starts, so the config text reaches the handler ahead
        // of any encoding work.
        data.putString("log", config + "\n");
        message.setData(data);
        handler.sendMessage(message);
        task.encodeImage(config);
    }

    private void save() {
        EncoderTask.saveToDocument(activity, activity.outputName, outputStream, () -> activity.state = 4);
    }
}
