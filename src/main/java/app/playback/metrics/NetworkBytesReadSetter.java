/*
 * Forwards a network byte count unchanged to PlaybackMetrics.Builder.setNetworkBytesRead, a
 * builder that exists only from API 31.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class NetworkBytesReadSetter {
    public static void setNetworkBytesRead(PlaybackMetrics.Builder builder,
                                           long networkBytesRead) {
        builder.setNetworkBytesRead(networkBytesRead);
    }
}
