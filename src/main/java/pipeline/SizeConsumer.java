package pipeline;

import core.UnitValue;

import gesture.DeltaReceiver;

import input.PointerChange;

import io.ResultCallback;

import pointer.PointerMath;

// Reports the position change of a pointer change to the sink, then consumes the change.
public final class SizeConsumer implements ResultCallback {
    public final DeltaReceiver sink;

    public SizeConsumer(DeltaReceiver sink) {
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object invoker) {
        PointerChange stream = (PointerChange) invoker;
        long size = PointerMath.positionChange(stream, false);
        sink.onDelta(size);
        // Consumed only after the sink has received the delta, so a sink that throws leaves the
        // change unconsumed.
        stream.consume();
        return UnitValue.INSTANCE;
    }
}
