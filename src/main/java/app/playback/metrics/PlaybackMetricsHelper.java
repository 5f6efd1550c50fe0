/*
 * Sets fields on platform metrics builders: the player name on a playback builder, which is
 * returned for chaining, and the frame rate on a track-change builder.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class PlaybackMetricsHelper {
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static void setVideoFrameRate(
        TrackChangeEvent.Builder builder,
        float frameRate
    ) {
        builder.setVideoFrameRate(frameRate);
    }
}
