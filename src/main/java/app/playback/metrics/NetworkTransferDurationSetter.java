/*
 * Forwards a network transfer duration in milliseconds unchanged to
 * PlaybackMetrics.Builder.setNetworkTransferDurationMillis, which exists only from API 31.
 */
package app.playback.metrics;

import android.media.metrics.PlaybackMetrics;

public final class NetworkTransferDurationSetter {
    public static void setNetworkTransferDurationMillis(
            PlaybackMetrics.Builder builder, long networkTransferDurationMillis) {
        builder.setNetworkTransferDurationMillis(networkTransferDurationMillis);
    }
}
