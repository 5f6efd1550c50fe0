package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils;

import android.graphics.ImageDecoder;
import android.graphics.Typeface;

/**
 * Two static helpers: one builds a non-italic Typeface at a given weight, and the other asks an
 * ImageDecoder for a mutable bitmap.
 */
public final class TypefaceDecoderUtils {
    public static Typeface createDefault(int weight) {
        // Typeface.create with a weight accepts weights from 1 to 1000.
        return Typeface.create(Typeface.DEFAULT, weight, false);
    }

    /**
     * ImageDecoder settings such as this take effect only when set inside an
     * OnHeaderDecodedListener callback.
     */
    public static void requireMutable(ImageDecoder imageDecoder) {
        imageDecoder.setMutableRequired(true);
    }
}
