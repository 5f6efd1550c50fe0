/*
 * Forwards a stream source code unchanged to PlaybackMetrics.Builder.setStreamSource, which exists
 * only from API 31.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class StreamSourceSetter {
    public static void setStreamSource(PlaybackMetrics.Builder builder,
                                       int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
