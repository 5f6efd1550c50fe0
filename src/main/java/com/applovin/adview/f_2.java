/*
 * Runs one of four actions chosen by the kind code, each taking the two stored objects as
 * arguments. The last kind imports a picture as the custom watermark. It decodes the image from
 * its content URI and rejects it if it cannot be decoded or is too large. Otherwise it replaces
 * the watermark file with a PNG copy and clears the watermark_config preference. Each outcome is
 * reported to the activity through runOnUiThread.
 */
package com.applovin.adview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.ed_2;
import com.applovin.impl.pb_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PrefHelper;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.Utils;

import mediautil.MediaUtil;

import io.appmetrica.analytics.impl.hq_2;

import java.io.FileOutputStream;
import java.io.InputStream;

import player.PlayerImpl;

import events.EventRecord;
import events.PlaybackEvent;

import app.misc.WatermarkTaskRunnable;

import media.MediaEntry;

import closing.CloseFinally;

public final class f_2 implements Runnable {
    // b selects the action to run, c and d are its arguments.
    public final int b;
    public final Object c;
    public final Object d;

    public f_2(int kind, Object target, Object argument) {
        this.b = kind;
        this.c = target;
        this.d = argument;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                AppLovinFullscreenActivity.c((AppLovinFullscreenActivity) this.c, (Long) this.d);
                return;
            case 1:
                ImageViewUtils.f((Uri) this.c, (ImageView) this.d);
                return;
            case 2:
                EventRecord eventRecord = (EventRecord) this.c;
                PlaybackEvent playbackEvent = (PlaybackEvent) this.d;
                PlayerImpl.Listener listener = eventRecord.listener;
                String label = MediaUtil.LABEL;
                // this$0 is the enclosing PlayerImpl instance, so the event goes to that player's
                // listener set.
                listener.this$0.listeners.dispatch(playbackEvent);
                return;
            default:
                CustomWatermarkActivity customWatermarkActivity = (CustomWatermarkActivity) this.c;
                MediaEntry mediaEntry = (MediaEntry) this.d;
                int stability = CustomWatermarkActivity.STABILITY;
                Bitmap bitmap = null;
                try {
                    InputStream openInputStream = customWatermarkActivity.getContentResolver().openInputStream(mediaEntry.uri);
                    // A null stream leaves bitmap null, which takes the cannot-decode path below
                    // rather than the exception path.
                    if (openInputStream != null) {
                        try {
                            bitmap = BitmapFactory.decodeStream(openInputStream);
                        } catch (Throwable th) {
                            // Closes the stream while keeping the original failure, then rethrows
                            // it, so a decoding error still closes the stream.
                            CloseFinally.close(openInputStream, th);
                            throw th;
                        }
                        openInputStream.close();
                    }
                    if (bitmap == null) {
                        customWatermarkActivity.runOnUiThread(new ed_2(customWatermarkActivity, 3));
                        return;
                    }
                    // The watermark may be at most 370 x 115 pixels.
                    if (bitmap.getWidth() > 370 || bitmap.getHeight() > 115) {
                        customWatermarkActivity.runOnUiThread(new hq_2(customWatermarkActivity, 2));
                        return;
                    }
                    try {
                        // A failed delete is ignored so that a missing old file does not abort the
                        // import.
                        Utils.getCustomWatermark(customWatermarkActivity).delete();
                    } catch (Exception unused) {
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(Utils.getCustomWatermark(customWatermarkActivity));
                    try {
                        // PNG is lossless, so the quality value 100 has no effect on the written
                        // file.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (Throwable th2) {
                        CloseFinally.close(fileOutputStream, th2);
                        throw th2;
                    }
                    fileOutputStream.close();
                    PrefHelper.putBoolean(customWatermarkActivity, "watermark_config", false);
                    customWatermarkActivity.runOnUiThread(new WatermarkTaskRunnable(customWatermarkActivity, 1));
                } catch (Exception unused2) {
                    customWatermarkActivity.runOnUiThread(new pb_2(customWatermarkActivity, 1));
                } finally {
                    if (bitmap != null) {
                        // Recycling happens only after compress has finished, on every path where
                        // a bitmap was decoded.
                        bitmap.recycle();
                    }
                }
                return;
        }
    }
}
