/*
 * Accepts a value when, cast to Long, it is zero or more, and this holds for every mode. It also
 * serves as a listener event with nothing to deliver. Its static helper wraps a format builder in
 * a new media.MediaFormat and passes that format to a FormatSink.
 */
package app.playback.metrics;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeLongValidator implements events.ListenerList.Event,
        ValueValidator {

    public final int mode;

    public NonNegativeLongValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isValid(Object value) {
        switch (mode) {
            case 0:
                // For example, 5 passes and -5 fails; a non-Long value throws ClassCastException.
                return ((Long) value) >= 0L;
            default:
                return ((Long) value) >= 0L;
        }
    }

    public static void register(media.MediaFormat.Builder callback, extractor.FormatSink helper) {
        helper.setFormat(new media.MediaFormat(callback));
    }

    @Override
    public void invoke(Object listener) {
        // Nothing to deliver to the listener.
    }

    /**
     * Both arguments are ignored and mode is set to 0.
     */
    public NonNegativeLongValidator(PlaybackEventListener.EventContext eventContext,
                                    media.PlaybackDetails details, int value) {
        mode = 0;
    }
}
