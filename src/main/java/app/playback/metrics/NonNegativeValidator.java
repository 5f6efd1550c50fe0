/*
 * Checks that a Long is zero or greater under either variant, and also serves as a listener event
 * whose dispatch only null-checks the listener.
 */
package app.playback.metrics;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeValidator implements util.ListenerRegistry.Event, ValueValidator {

    // Selects which check this shared instance performs.
    public final int variant;

    public NonNegativeValidator(int variant) {
        this.variant = variant;
    }

    /**
     * Discards all three arguments and fixes the variant at 0.
     */
    public NonNegativeValidator(PlaybackListener.EventTime eventTime, media.MediaFormat format, playback.ReuseEvaluation evaluation) {
        this.variant = 0;
    }

    @Override
    public final void invoke(Object obj) {
        // Only checks the listener for null.
        ((PlaybackListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object obj) {
        switch (this.variant) {
            case 1:
                // A value that is not a Long throws ClassCastException; 0L passes and -1L fails.
                return ((Long) obj).longValue() >= 0;
            default:
                return ((Long) obj).longValue() >= 0;
        }
    }
}
