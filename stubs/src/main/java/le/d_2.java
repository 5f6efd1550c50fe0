/* Stand-in for Guava's ListenableFuture, under its shrunk name: a result that listeners can wait for. */
package le;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface d_2 extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
