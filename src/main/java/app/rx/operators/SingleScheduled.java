/*
 * Moves delivery of a single result onto a scheduler. The observer stores the success value or
 * error in a field, then schedules itself as a Runnable. Its run method later reads that field and
 * forwards the result downstream. The upstream disposable and the scheduled task share one
 * reference, so dispose cancels whichever one is current.
 */
package app.rx.operators;

import androidx.work.l_2;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import disposal.DisposalState;
import disposables.Disposable;
import reactive.ResultObserver;
import reactive.TaskScheduler;

public final class SingleScheduled<T> extends l_2 {
    public final TaskScheduler scheduler;
    public final CreateSingle source;

    @Override
    public final void W0(ResultObserver<? super T> downstream) {
        ScheduledObserver<T> observer = new ScheduledObserver<>(downstream, scheduler);
        // The scheduling observer sits between the source and the real downstream.
        source.V0(observer);
    }

    public SingleScheduled(CreateSingle source, TaskScheduler scheduler) {
        super(6);
        this.source = source;
        this.scheduler = scheduler;
    }

    public static final class ScheduledObserver<T> extends AtomicReference<Disposable> implements ResultObserver<T>, Disposable, Runnable {
        public T value;
        public Throwable error;

        public final ResultObserver<? super T> observer;
        public final TaskScheduler scheduler;

        public ScheduledObserver(ResultObserver<? super T> observer, TaskScheduler scheduler) {
            this.observer = observer;
            this.scheduler = scheduler;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // setOnce accepts only the first disposable; the downstream is told of this wrapper
            // only when that succeeds.
            if (DisposalState.setOnce(this, d)) {
                ((ResultObserver) observer).onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            DisposalState.dispose(this);
        }

        @Override
        public final void onError(Throwable t) {
            // The field is written before scheduling so run, on the scheduler's thread, sees the
            // error.
            error = t;
            scheduler.getClass();
            TimeUnit unit = TimeUnit.NANOSECONDS;
            // replace swaps the upstream handle for the task handle without disposing the old one,
            // so a later dispose cancels the pending delivery.
            DisposalState.replace(this, scheduler.schedule(this));
        }

        @Override
        public final void onSuccess(T value) {
            this.value = value;
            scheduler.getClass();
            TimeUnit unit = TimeUnit.NANOSECONDS;
            DisposalState.replace(this, scheduler.schedule(this));
        }

        @Override
        public final void run() {
            // A non-null error wins; otherwise the stored value is sent, even if it is null.
            Throwable ex = error;
            if (ex != null) {
                ((ResultObserver) observer).onError(ex);
            } else {
                ((ResultObserver) observer).onSuccess(value);
            }
        }
    }
}
