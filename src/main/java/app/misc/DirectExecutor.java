/*
 * Executor whose execute hands each submitted Runnable straight to ot1.a, keeping no queue or
 * thread of its own.
 */
package app.misc;

import java.util.concurrent.Executor;

import yads.ot1;

public final class DirectExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        ot1.a(runnable);
    }
}
