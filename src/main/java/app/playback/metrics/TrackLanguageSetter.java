/*
 * Copies a language region string onto a platform track-change event builder.
 */
package app.playback.metrics;

import android.media.metrics.TrackChangeEvent;

public final class TrackLanguageSetter {
    public static void setLanguageRegion(
        TrackChangeEvent.Builder builder,
        String region
    ) {
        builder.setLanguageRegion(region);
    }
}
