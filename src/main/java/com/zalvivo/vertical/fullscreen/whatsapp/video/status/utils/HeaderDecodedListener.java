/*
 * Adapts ImageDecoder's header callback: each header it receives, plus the stored mode, goes to
 * SourceBitmapDecoder.applyDecoderOptions.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import android.graphics.ImageDecoder;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int mode;

    public HeaderDecodedListener(int mode) {
        this.mode = mode;
    }

    @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        SourceBitmapDecoder.applyDecoderOptions(this.mode, imageDecoder, imageInfo, source);
    }
}
