/*
 * Builds each of its three executors once: a main-thread executor posting to a Handler on the main
 * looper, a background executor wrapping the given ExecutorService, and a dispatcher over that
 * background executor. The getters return these fields, so all callers share the same instances,
 * and getDispatcher here replaces the interface default that builds a new dispatcher on each call.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import dispatch.ExecutorDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import executors.BackgroundExecutor;

public final class DefaultTaskExecutor implements ExecutorProvider {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor(this);
    public final BackgroundExecutor backgroundExecutor;
    public final ExecutorDispatcher dispatcher;

    public DefaultTaskExecutor(ExecutorService executor) {
        backgroundExecutor = new BackgroundExecutor(executor);
        // The dispatcher wraps the same background executor that getBackgroundExecutor returns, so
        // work sent either way ends up on the one ExecutorService.
        dispatcher = new ExecutorDispatcher(backgroundExecutor);
    }

    @Override
    public final MainThreadExecutor getMainExecutor() {
        return mainExecutor;
    }

    @Override
    public final ExecutorDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public final BackgroundExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    // Posts every task to the main thread's handler.
    public static final class MainThreadExecutor implements Executor {

        /**
         * Posting goes through the owner's mainHandler, so tasks run on the main thread in the
         * order they were posted.
         */
        private final DefaultTaskExecutor outer;

        public MainThreadExecutor(DefaultTaskExecutor owner) {
            outer = owner;
        }

        @Override
        public final void execute(Runnable r) {
            outer.mainHandler.post(r);
        }
    }
}
