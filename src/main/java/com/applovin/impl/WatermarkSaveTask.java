package com.applovin.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Utils;

import java.io.FileOutputStream;
import java.io.InputStream;

import app.callbacks2.InvalidDimensionsToastRunnable;
import app.misc.WatermarkTaskRunnable;
import video.export.MediaSelection;

/**
 * Kind 1, on CustomWatermarkActivity's executor: the picked image becomes the custom watermark. An
 * image larger than 370 x 115 is refused; one that fits is written to externalCacheDir/custom.png,
 * the watermark switch is turned off and the screen closes with a success toast.
 */
public final class WatermarkSaveTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public WatermarkSaveTask(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                saveWatermark((CustomWatermarkActivity) this.target, (MediaSelection) this.argument);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }

    private static void saveWatermark(CustomWatermarkActivity activity, MediaSelection selection) {
        Bitmap bitmap = null;
        try {
            // A missing stream leaves bitmap null, like data BitmapFactory cannot decode.
            try (InputStream in = activity.getContentResolver().openInputStream(selection.uri)) {
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (bitmap == null) {
                activity.runOnUiThread(() -> showFailure(activity));
                return;
            }
            // The watermark may be at most 370 x 115 pixels.
            if (bitmap.getWidth() > 370 || bitmap.getHeight() > 115) {
                activity.runOnUiThread(new InvalidDimensionsToastRunnable(activity));
                return;
            }
            // A failed delete is ignored: the stream below truncates an existing file anyway.
            try {
                Utils.getCustomWatermark(activity).delete();
            } catch (Exception ignored) {
            }
            try (FileOutputStream out = new FileOutputStream(Utils.getCustomWatermark(activity))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
            // The flag changes only once the file is written and closed.
            PrefHelper.putBoolean(activity, "watermark_config", false);
            activity.runOnUiThread(new WatermarkTaskRunnable(activity, 1));
        } catch (Exception e) {
            activity.runOnUiThread(() -> showFailure(activity));
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    private static void showFailure(CustomWatermarkActivity activity) {
        Toast.makeText(activity, R.string.custom_watermark_failed, Toast.LENGTH_LONG).show();
    }
}
