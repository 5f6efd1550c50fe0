/* Stand-in for WorkManager's SettableFuture: set sets the value, setFuture follows another future. */
package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;

public final class SettableFuture extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setFuture(com.google.common.util.concurrent.ListenableFuture<?> future) {
        future.addListener(() -> {
            try {
                complete(future.get());
            } catch (Exception e) {
                completeExceptionally(e);
            }
        }, Runnable::run);
        // Always true here, unlike WorkManager's, which returns false once this future is already
        // done.
        return true;
    }
}
