/*
 * Forwards a dropped video frame count unchanged to PlaybackMetrics.Builder.setVideoFramesDropped,
 * which exists only from API 31.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class VideoFramesDroppedSetter {
    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder,
                                             int videoFramesDropped) {
        builder.setVideoFramesDropped(videoFramesDropped);
    }
}
