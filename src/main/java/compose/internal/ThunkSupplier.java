/*
 * Zero-argument supplier chosen by kind, with source taking a different type in each case; each
 * invoke builds its result anew.
 */
package compose.internal;

import coroutines.DefaultScope;
import coroutines.Dispatchers;
import coroutines.MainDispatcher;

import io.Action;

import pager.DefaultPagerState;

import runtime.ValueState;

import streams.StreamSource;
import streams.WriteJob;

/**
 * Supplier whose result depends on {@code kind}: an item provider, a pager state, or a
 * started write job.
 */
public final class ThunkSupplier implements Action {

    public final int kind;
    public final Object source;

    public ThunkSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reads the state's current Action each time, so a replaced factory takes effect
                // on the next call.
                Action factory = (Action) ((ValueState) source).getValue();
                return factory.invoke();
            case 1:
                Action target = (Action) source;
                // Passes 0, 0.0f and target to a new DefaultPagerState.
                return new DefaultPagerState(0, 0.0f, target);
            default:
                StreamSource.Writer clazz = (StreamSource.Writer) source;
                MainDispatcher dispatcher = Dispatchers.MAIN;
                WriteJob block = new WriteJob(clazz.this$0, clazz, null);
                // Builds a WriteJob from the writer and its outer object and passes it, with
                // DefaultScope, Dispatchers.MAIN and 2, to w_2.e, returning that result.
                return io.ktor.utils.io.w_2.e(DefaultScope.INSTANCE, dispatcher, block, 2);
        }
    }
}
