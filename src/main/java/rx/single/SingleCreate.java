/*
 * Builds a single-result source from an EmitterSource callback. On each subscription W0 creates a
 * CreateEmitter and hands it to the observer through onSubscribe, so the observer can dispose it
 * before the source runs. Only then is the source started against the emitter. The emitter is an
 * AtomicReference to the current handle, and swapping in the DISPOSED marker lets a terminal
 * signal go out at most once. If the source throws, the error goes to the observer when still
 * possible, otherwise to ErrorHooks.
 */
package rx.single;

import androidx.work.l_2;

import app.resolve.FatalErrors;

import disposal.DisposeHandle;

import disposing.DisposeState;

import emitter.EmitterSource;

import hooks.ErrorHooks;

import java.util.concurrent.atomic.AtomicReference;

import reactive.ResultObserver;

public final class SingleCreate<T> extends l_2 {
    public final EmitterSource source;

    public static final class CreateEmitter<T> extends AtomicReference<DisposeHandle> implements DisposeHandle {
        public final ResultObserver<? super T> downstream;

        public CreateEmitter(ResultObserver<? super T> observer) {
            this.downstream = observer;
        }

        // Delivers the error once; returns false if the emitter was already disposed.
        public final boolean tryOnError(Throwable th) {
            if (th == null) {
                // A null error is replaced with a NullPointerException, so downstream never
                // receives null.
                th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }
            DisposeHandle current = (DisposeHandle) get();
            DisposeState disposed = DisposeState.DISPOSED;
            // The plain get skips the write when already disposed. getAndSet then lets only one
            // caller win the swap to DISPOSED, so two racing calls deliver one error.
            if (current != disposed && (current = (DisposeHandle) getAndSet(disposed)) != disposed) {
                try {
                    ((ResultObserver) downstream).onError(th);
                    return true;
                } finally {
                    // The handle held before the swap is disposed even if onError throws, because
                    // the finally block runs either way.
                    if (current != null) {
                        current.dispose();
                    }
                }
            }
            return false;
        }

        @Override // disposal.DisposeHandle
        public final void dispose() {
            DisposeState.dispose(this);
        }

        @Override
        public final String toString() {
            return CreateEmitter.class.getSimpleName() + "{" + super.toString() + "}";
        }
    }

    public SingleCreate(EmitterSource emitterSource) {
        super(6);
        this.source = emitterSource;
    }

    @Override
    public final void W0(ResultObserver<? super T> observer) {
        CreateEmitter createEmitter = new CreateEmitter<>(observer);
        observer.onSubscribe(createEmitter);
        try {
            this.source.subscribe(createEmitter);
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            // If the emitter was already disposed or finished, the error cannot reach downstream,
            // so it goes to ErrorHooks.onError instead.
            if (!createEmitter.tryOnError(th)) {
                ErrorHooks.onError(th);
            }
        }
    }
}
