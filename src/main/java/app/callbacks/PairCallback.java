/*
 * Two-role callback over two stored objects. As nf1, it has the kb0 in the first slot handle the
 * argument, passing the second slot as oe2 along with the given consumer. As a ValueConsumer, it
 * notifies each EventListener passed to accept with the dispatcher's index, its key and the stored
 * event data.
 */
package app.callbacks;

import events.EventData;
import events.EventListener;

import functional.ValueConsumer;

import yads.af_2;
import yads.dw0;
import yads.kb0;
import yads.nf1;
import yads.oe2;

public final class PairCallback implements nf1, ValueConsumer {
    public final Object first;
    public final Object second;

    public PairCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(Object obj, dw0 consumer) {
        ((kb0) this.first).a((oe2) this.second, (af_2) obj, consumer);
    }

    @Override
    public void accept(Object obj) {
        EventListener.Dispatcher dispatcher = (EventListener.Dispatcher) this.first;
        EventData data = (EventData) this.second;
        ((EventListener) obj).notifyEvent(dispatcher.index, dispatcher.key, data);
    }
}
