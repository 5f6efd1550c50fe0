/*
 * Static pass-throughs for two platform calls: syncAndDraw on a HardwareRenderer frame request and
 * setAllowedCapturePolicy on an AudioAttributes builder.
 */
package app.callbacks;

import android.graphics.HardwareRenderer;
import android.media.AudioAttributes;

public final class RendererHelpers {
    public static void syncAndDraw(HardwareRenderer.FrameRenderRequest request) {
        request.syncAndDraw();
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
