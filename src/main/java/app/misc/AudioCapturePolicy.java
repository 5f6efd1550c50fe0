/*
 * Sets the allowed capture policy on an AudioAttributes builder, passing the int value through
 * unchanged.
 */
package app.misc;

import android.media.AudioAttributes;

public final class AudioCapturePolicy {
    public static void setCapturePolicy(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }
}
