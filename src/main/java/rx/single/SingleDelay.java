/*
 * Re-delivers a SingleCreate's outcome by running it on a TaskScheduler. W0 subscribes a fresh
 * DelayObserver to the source through V0. The observer forwards onSubscribe downstream with itself
 * as the handle and stores the success value or error. It then schedules itself as a Runnable, and
 * run passes the stored outcome downstream. Its AtomicReference holds first the upstream handle
 * and later the scheduled task's handle, so dispose works on whichever is current.
 */
package rx.single;

import androidx.work.l_2;

import disposal.DisposeHandle;

import disposing.DisposeState;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import reactive.ResultObserver;
import reactive.TaskScheduler;

public final class SingleDelay<T> extends l_2 {
    public final SingleCreate source;
    public final TaskScheduler scheduler;

    public static final class DelayObserver<T> extends AtomicReference<DisposeHandle> implements ResultObserver<T>, DisposeHandle, Runnable {
        public final ResultObserver<? super T> downstream;
        /**
         * error and value are written before scheduling and read only in run. A non-null error
         * takes precedence over value.
         */
        public Throwable error;
        public final TaskScheduler scheduler;
        public T value;


        public DelayObserver(ResultObserver<? super T> observer, TaskScheduler taskScheduler) {
            this.downstream = observer;
            this.scheduler = taskScheduler;
        }

        @Override // reactive.ResultObserver
        public final void onSubscribe(DisposeHandle handle) {
            // onSubscribe is forwarded downstream only when DisposeState.setOnce returns true for
            // this handle.
            if (DisposeState.setOnce(this, handle)) {
                ((ResultObserver) downstream).onSubscribe(this);
            }
        }

        @Override // disposal.DisposeHandle
        public final void dispose() {
            DisposeState.dispose(this);
        }

        // Runs on the scheduler and hands the stored outcome downstream.
        @Override
        public final void run() {
            Throwable th = error;
            ResultObserver observer = downstream;
            // Only the stored error is tested, so a success whose value is null is still delivered
            // through onSuccess.
            if (th != null) {
                observer.onError(th);
            } else {
                observer.onSuccess(value);
            }
        }

        @Override // reactive.ResultObserver
        public final void onError(Throwable th) {
            error = th;
            TimeUnit unit = TimeUnit.NANOSECONDS;
            DisposeHandle scheduled = scheduler.schedule(this);
            // The scheduled task's handle replaces the upstream one in this reference, so a
            // dispose after the result targets the pending run.
            DisposeState.replace(this, scheduled);
        }

        @Override // reactive.ResultObserver
        public final void onSuccess(T obj) {
            value = obj;
            TimeUnit unit = TimeUnit.NANOSECONDS;
            DisposeHandle scheduled = scheduler.schedule(this);
            DisposeState.replace(this, scheduled);
        }
    }

    public SingleDelay(SingleCreate singleCreate, TaskScheduler taskScheduler) {
        super(6);
        this.source = singleCreate;
        this.scheduler = taskScheduler;
    }

    @Override
    public final void W0(ResultObserver<? super T> observer) {
        // Each subscriber gets its own DelayObserver, so stored values and errors are never shared
        // across subscriptions.
        this.source.V0(new DelayObserver<>(observer, this.scheduler));
    }
}
