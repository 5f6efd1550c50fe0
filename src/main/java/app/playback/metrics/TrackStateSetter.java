/*
 * Sets the fixed track state 1 on a track-change event builder.
 */
package app.playback.metrics;

import android.media.metrics.TrackChangeEvent;

public final class TrackStateSetter {
    public static void setTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }
}
