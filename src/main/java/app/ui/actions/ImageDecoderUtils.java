/*
 * Decodes an ImageDecoder source into a Drawable. It needs API 28 or later, and an IOException
 * from a bad or unreadable source reaches the caller.
 */
package app.ui.actions;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public final class ImageDecoderUtils {
    public static Drawable decodeSource(ImageDecoder.Source source) throws IOException {
        return ImageDecoder.decodeDrawable(source);
    }
}
