/*
 * Passes an audio underrun count straight to a PlaybackMetrics builder.
 */
package app.compat;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {

   public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int count) {
      builder.setAudioUnderrunCount(count);
   }
}
