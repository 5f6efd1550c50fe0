package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.OnFfmpegFinishedListener;

import ffmpeg.FfmpegRunner;
import settings.EncoderConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * The legacy screens' encoder: copies the source into the cache, writes the watermark picture and
 * runs ffmpeg. Log lines ("log") and progress in ms ("time") go to handler; the output path, or
 * null on failure, goes to the listener. Runs on the calling thread.
 */
public class EncoderTask {
    public final Context context;
    public final OnFfmpegFinishedListener listener;
    public Handler handler;

    public EncoderTask(Context context, OnFfmpegFinishedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** A still picture shown for config.duration ms. */
    public void encodeImage(EncoderConfig config) {
        encode(config, true);
    }

    /** The part of a video from config.startTime, config.duration ms long. */
    public void encodeVideo(EncoderConfig config) {
        encode(config, false);
    }

    private void encode(EncoderConfig config, boolean image) {
        String output = null;
        try {
            File input = FileUtil.newTempFile(context, image ? ".jpg" : ".mp4");
            try (InputStream in = context.getContentResolver().openInputStream(config.inputUri);
                 OutputStream out = new FileOutputStream(input)) {
                copy(in, out);
            }
            File logo = FileUtil.newTempFile(context, ".png");
            writeWatermark(config.watermarkMode, logo);
            File dir = new File(context.getCacheDir(), "encoded");
            dir.mkdirs();
            File result = new File(dir, UUID.randomUUID() + ".mp4");

            String source = image
                    ? "-loop 1 -framerate 24 -i " + input.getAbsolutePath()
                    : String.format(Locale.ENGLISH, "-ss %.3f -i %s", config.startTime / 1000f, input.getAbsolutePath());
            String command = String.format(Locale.ENGLISH,
                    "%s -i %s -filter_complex \"%s\" -map [out]%s -t %.3f -c:v libx264 -preset %s"
                            + " -b:v %dk -maxrate %dk -bufsize %dk -pix_fmt yuv420p -movflags +faststart -y %s",
                    source, logo.getAbsolutePath(), filterGraph(config),
                    image || !config.audio ? " -an" : " -map 0:a? -c:a aac -b:a 64k",
                    config.duration / 1000f, config.preset,
                    config.bitrate, config.bitrate, config.bitrate * 2, result.getAbsolutePath());
            if (run(command)) {
                output = result.getAbsolutePath();
            }
        } catch (IOException | RuntimeException e) {
            Log.e("EncoderTask", "encoding failed", e);
            send("log", e.toString());
        }
        if (listener != null) {
            listener.onFinished(output);
        }
    }

    /**
     * Input 0 is the source, fitted into (keepAspect) or filling the width x height frame; input 1
     * is the watermark, drawn 50 px from the left and 40 px above the bottom. With rotate the
     * finished frame is turned a quarter turn clockwise, so a landscape video fills a portrait
     * screen.
     */
    private String filterGraph(EncoderConfig config) {
        int w = config.width;
        int h = config.height;
        StringBuilder graph = new StringBuilder("[0:v]scale=").append(w).append(':').append(h);
        if (config.keepAspect) {
            graph.append(":force_original_aspect_ratio=decrease,pad=").append(w).append(':').append(h)
                    .append(":(ow-iw)/2:(oh-ih)/2:black");
        } else {
            graph.append(":force_original_aspect_ratio=increase,crop=").append(w).append(':').append(h);
        }
        graph.append(",setsar=1[v];[1:v]");
        if (config.longSide > 0 && config.shortSide > 0) {
            graph.append("scale=").append(config.longSide).append(':').append(config.shortSide)
                    .append(":force_original_aspect_ratio=decrease");
        } else {
            graph.append("scale=").append(Math.max(2, config.quality)).append(":-2");
        }
        graph.append("[l];[v][l]overlay=50:H-h-40");
        if (config.rotate) {
            graph.append(",transpose=1");
        }
        return graph.append("[out]").toString();
    }

    private boolean run(String command) {
        FFmpegKitConfig.enableLogCallback(log -> send("log", log.getMessage() + "\n"));
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putInt("time", (int) statistics.getTime());
            message.setData(data);
            if (handler != null) {
                handler.sendMessage(message);
            }
        });
        send("log", command + "\n");
        try {
            FFmpegSession session = FfmpegRunner.INSTANCE.execute(command);
            return session.getReturnCode() != null && session.getReturnCode().getValue() == 0;
        } finally {
            // The callbacks are global: cleared so they hold no screen once this run is over.
            FFmpegKitConfig.enableLogCallback(null);
            FFmpegKitConfig.enableStatisticsCallback(null);
        }
    }

    private void writeWatermark(int mode, File logo) throws IOException {
        if (mode == 3) {
            try (InputStream in = new FileInputStream(WatermarkUtil.getFile(context));
                 OutputStream out = new FileOutputStream(logo)) {
                copy(in, out);
            }
            return;
        }
        int drawable = mode == 2 ? R.drawable.watermark_transparent : R.drawable.watermark_zalvivo;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
        try (OutputStream out = new FileOutputStream(logo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void send(String key, String text) {
        if (handler == null) {
            return;
        }
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString(key, text);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Copies the finished file into the document the user picked, then runs onSaved and toasts
     * "saved" on the UI thread; a failure toasts "save failed".
     */
    public static void saveToDocument(android.app.Activity activity, String path, OutputStream outputStream, Runnable onSaved) {
        try (InputStream in = new FileInputStream(path); OutputStream out = outputStream) {
            copy(in, out);
            activity.runOnUiThread(() -> {
                onSaved.run();
                android.widget.Toast.makeText(activity, R.string.saved, android.widget.Toast.LENGTH_SHORT).show();
            });
        } catch (IOException e) {
            activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, R.string.save_failed, android.widget.Toast.LENGTH_LONG).show());
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
