/*
 * Adapts a callback-style source into a single-result stream. On subscription W0 wraps the
 * observer in a CreateEmitter, hands that emitter to the observer, then runs the source with it. A
 * throwable from the source goes to throwIfFatal first, then to the emitter's error path, and
 * reaches the global ErrorHooks only when the emitter could not deliver it. The emitter's own
 * reference holds the upstream resource and also serves as the disposed flag.
 */
package app.rx.operators;

import androidx.work.l_2;

import java.util.concurrent.atomic.AtomicReference;

import disposal.DisposalState;
import disposables.Disposable;
import exceptions.FatalErrors;
import hooks.ErrorHooks;
import reactive.ResultObserver;
import sources.EmitterSource;

public final class CreateSingle<T> extends l_2 {
    public final EmitterSource source;

    @Override
    public final void W0(final ResultObserver<? super T> observer) {
        CreateEmitter<T> cs = new CreateEmitter<T>(observer);
        // Done before the source runs, so the downstream already holds the emitter and can dispose
        // it before anything is emitted.
        observer.onSubscribe(cs);
        try {
            source.subscribe(cs);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            // tryOnError returns false once disposed, so a late error is reported to the hook
            // instead of being dropped.
            if (!cs.tryOnError(e)) {
                ErrorHooks.onError(e);
            }
        }
    }

    public static final class CreateEmitter<T> extends AtomicReference<Disposable> implements Disposable {
        public final ResultObserver<? super T> downstream;

        public CreateEmitter(
                ResultObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void dispose() {
            DisposalState.dispose(this);
        }

        @Override
        public final String toString() {
            return CreateEmitter.class.getSimpleName() + "{" + super.toString() + "}";
        }

        // Delivers the error once unless already disposed; returns false when it could not be delivered.
        public final boolean tryOnError(Throwable t) {
            if (t == null) {
                t = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
            }

            // The plain read skips the atomic swap when already disposed, and getAndSet then lets
            // exactly one concurrent caller see a non-DISPOSED previous value and deliver.
            Object current = get();
            DisposalState disposed = DisposalState.DISPOSED;
            if (current != disposed) {
                Disposable previous = (Disposable) getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        ((ResultObserver) downstream).onError(t);
                    } finally {
                        // previous is null when no resource was ever attached; otherwise it is
                        // released even if onError throws.
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                    return true;
                }
            }
            return false;
        }
    }

    public CreateSingle(EmitterSource source) {
        super(6);
        this.source = source;
    }
}
