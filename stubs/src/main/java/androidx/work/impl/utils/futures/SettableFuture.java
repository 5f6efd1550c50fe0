/* Stand-in for WorkManager's SettableFuture: h sets the value, j follows another future. */
package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;

public final class SettableFuture extends CompletableFuture<Object> {
    public boolean h(Object value) {
        return complete(value);
    }

    public boolean j(com.google.common.util.concurrent.ListenableFuture<?> future) {
        future.addListener(() -> {
            try {
                complete(future.get());
            } catch (Exception e) {
                completeExceptionally(e);
            }
        }, Runnable::run);
        return true;
    }
}
