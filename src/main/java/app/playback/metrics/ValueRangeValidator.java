/*
 * Checks a value according to mode: mode 1 expects a Double within [0, 1], and every other mode
 * expects a non-negative Long. As a cursor listener it reports whether a cursor holds any rows. As
 * a listener event it delivers nothing.
 */
package app.playback.metrics;

import android.database.Cursor;

import com.yandex.div.internal.parser.ValueValidator;

import storage.CursorReader;

public final class ValueRangeValidator implements events.ListenerList.Event,
        ValueValidator,

        CursorReader.CursorListener {

    public final int mode;

    public ValueRangeValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isValid(Object o) {
        switch (mode) {
            default:
                return (Long) o >= 0L;
            // For example, 0.5 passes, while 1.2 and -0.1 fail; NaN fails both comparisons.
            case 1:
                final double v = (Double) o;
                return v >= 0 && v <= 1;
        }
    }

    @Override
    public Object apply(Object cursor) {
        // Returns a boxed Boolean: true for one or more rows, false for an empty cursor.
        return ((Cursor) cursor).getCount() > 0;
    }

    @Override
    public void invoke(Object listener) {
        // Nothing to deliver to the listener.
    }

    public ValueRangeValidator(PlaybackEventListener.EventContext eventContext, int value) {
        mode = 0;
    }
}
