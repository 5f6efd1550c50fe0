/*
 * Validates numbers according to the variant: variant 1 takes a Double from 0 to 1, and any other
 * variant takes a Long of zero or more. It also acts as a listener event whose dispatch only
 * null-checks the listener.
 */
package app.playback.metrics;

import com.yandex.div.internal.parser.ValueValidator;

public final class RangeValidator implements util.ListenerRegistry.Event, ValueValidator {

    // Selects which check this shared instance performs.
    public final int variant;

    public RangeValidator(int variant) {
        this.variant = variant;
    }

    public RangeValidator(PlaybackListener.EventTime eventTime, playback.PlaybackCounters counters) {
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
                // Both ends are inclusive, so 0.0 and 1.0 pass while 1.01 fails.
                double doubleValue = ((Double) obj).doubleValue();
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            default:
                return ((Long) obj).longValue() >= 0;
        }
    }
}
