/*
 * Forwards a played video frame count unchanged to PlaybackMetrics.Builder.setVideoFramesPlayed,
 * which exists only from API 31.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class VideoFramesPlayedSetter {
    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder,
                                            int videoFramesPlayed) {
        builder.setVideoFramesPlayed(videoFramesPlayed);
    }
}
