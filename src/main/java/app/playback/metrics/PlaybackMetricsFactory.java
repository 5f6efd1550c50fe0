/*
 * Returns a new, empty platform playback-metrics builder for callers to fill in.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsFactory {
    public static PlaybackMetrics.Builder create() {
        return new PlaybackMetrics.Builder();
    }
}
