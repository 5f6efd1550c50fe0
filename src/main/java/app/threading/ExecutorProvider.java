/*
 * Describes a source of main-thread and background executors, with default methods built only on
 * getBackgroundExecutor.
 */
package app.threading;

import dispatch.ExecutorDispatcher;

import executors.BackgroundExecutor;

public interface ExecutorProvider {

    DefaultTaskExecutor.MainThreadExecutor getMainExecutor();

    BackgroundExecutor getBackgroundExecutor();

    /**
     * Implementers need only supply the background executor for this to work.
     */
    default void executeInBackground(Runnable r) {
        BackgroundExecutor exec = getBackgroundExecutor();
        exec.execute(r);
    }

    /**
     * Builds a new dispatcher on each call unless an implementation overrides it.
     */
    default ExecutorDispatcher getDispatcher() {
        return new ExecutorDispatcher(getBackgroundExecutor());
    }
}
