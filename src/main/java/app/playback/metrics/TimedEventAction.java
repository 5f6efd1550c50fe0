/*
 * Holds an event time, an integer value and a millisecond time, and on dispatch passes all three
 * to the listener's timed-event callback.
 */
package app.playback.metrics;

public final class TimedEventAction implements util.ListenerRegistry.Event {
    public final PlaybackListener.EventTime eventTime;

    public final int value;

    public final long timeMs;

    // The last argument is not kept.
    public TimedEventAction(PlaybackListener.EventTime eventTime, int value, long timeMs, long extraMs) {
        this.eventTime = eventTime;
        this.value = value;
        this.timeMs = timeMs;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackListener listener = (PlaybackListener) obj;
        long time = this.timeMs;
        // The arguments go in the order value, time, event time, which differs from the
        // constructor's order.
        listener.onTimedEvent(this.value, time, this.eventTime);
    }
}
