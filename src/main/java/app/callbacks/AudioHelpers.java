/*
 * Static helper that sets the spatialization behavior on an AudioAttributes builder, passing the
 * value through unchanged.
 */
package app.callbacks;

import android.media.AudioAttributes;

public final class AudioHelpers {
    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
