/*
 * Captures the arguments of a photo export so they can be run later as a Runnable, for example on
 * an executor. run forwards all five unchanged to ExportRenderer.exportPhotosAsync.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import android.content.Context;

import java.util.List;

import model.ExportCallback;
import model.ExportConfig;

public final class ExportRunnable implements Runnable {
    public final Context context;
    public final ExportConfig config;
    public final Object items;
    public final String outputPath;
    public final ExportCallback callback;

    public ExportRunnable(Context context, ExportConfig exportConfig, List list, String str, ExportCallback exportCallback) {
        this.context = context;
        this.config = exportConfig;
        // Stored as Object and cast back to List in run, so only a List should ever be assigned
        // here.
        this.items = list;
        this.outputPath = str;
        this.callback = exportCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.outputPath;
        ExportCallback exportCallback = this.callback;
        ExportRenderer.exportPhotosAsync(this.context, this.config, (List) this.items, str, exportCallback);
    }
}
