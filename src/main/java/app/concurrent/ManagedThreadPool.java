/*
 * ThreadPoolExecutor that can be used in try-with-resources, because close() shuts the pool down
 * and blocks until it terminates. The constructor passes its arguments straight to
 * ThreadPoolExecutor.
 */
package app.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ManagedThreadPool extends ThreadPoolExecutor implements AutoCloseable {

    /**
     * Shuts the pool down and waits until it has terminated. If interrupted
     * while waiting, running tasks are cancelled and the interrupt status is
     * restored once the pool has terminated.
     */
    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            // An already terminated pool returns at once without calling shutdown().
            if (!isTerminated()) {
                shutdown();
                boolean terminated = false;
                boolean interruptedShutdown = false;
                while (!terminated) {
                    try {
                        // A one-day timeout inside the loop means the wait has no practical limit;
                        // a false result simply waits again.
                        terminated = awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // shutdownNow() runs only on the first interrupt; later interrupts are
                        // absorbed and the wait continues.
                        if (!interruptedShutdown) {
                            interruptedShutdown = true;
                            shutdownNow();
                        }
                    }
                }
                if (interruptedShutdown) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public ManagedThreadPool(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }
}
