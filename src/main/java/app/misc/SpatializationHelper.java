/*
 * Sets the spatialization behavior on an AudioAttributes builder, passing the int value through
 * unchanged.
 */
package app.misc;

import android.media.AudioAttributes;

public final class SpatializationHelper {
    public static void setSpatialization(AudioAttributes.Builder builder, int i) {
        builder.setSpatializationBehavior(i);
    }
}
