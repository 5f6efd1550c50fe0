/*
 * Sets a fixed player version on a playback metrics builder and returns it for chaining.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsVersion {
    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.8.0");
    }
}
