/*
 * Combines two validators and a listener event. A value passes when it is a non-negative Long, and
 * a list passes when it holds at least one element. When mode is anything but 0, invoke casts the
 * listener to me2 and hands it to zn0.b.
 */
package app.playback.metrics;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

import yads.me2;
import yads.mf1;
import yads.zn0;

public final class LongOrListValidator implements events.ListenerList.Event,
        ValueValidator,
        ListValidator,
        mf1 {

    public final int mode;

    public LongOrListValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isValid(Object value) {
        // Assumes a Long: 0 passes, -1 fails, and a non-Long value throws ClassCastException.
        return ((Long) value) >= 0L;
    }

    @Override
    public boolean isValid(List list) {
        return list.size() >= 1;
    }

    @Override
    public void invoke(Object listener) {
        switch (mode) {
            case 0:
                // Nothing to deliver to the listener.
                break;
            default:
                me2 target = (me2) listener;
                zn0.b(target);
                break;
        }
    }

    /**
     * Both arguments are ignored and mode is fixed at 0, so invoke does nothing for events built
     * this way.
     */
    public LongOrListValidator(PlaybackEventListener.EventContext eventContext, float value) {
        mode = 0;
    }
}
