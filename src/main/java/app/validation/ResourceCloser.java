/*
 * Releases resources through one static entry point that picks a release call by runtime type. Any
 * failure, checked or not, is turned into an undeclared throw through sneakyThrow. Separately,
 * isValid accepts longs from 0 to 360 inclusive, and concat appends a long to a prefix.
 */
package app.validation;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.yandex.div.internal.parser.ValueValidator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ResourceCloser implements ValueValidator {

  public static String concat(long value, String prefix) {
    return new StringBuilder(prefix).append(value).toString();
  }

  /**
   * Closes or releases {@code closeable}. Any exception raised while doing so is rethrown
   * unchecked; an unsupported resource type raises {@link IllegalArgumentException}.
   *
   * @param closeable The resource to close.
   */
  public static void closeQuietly(AutoCloseable closeable) {
    try {
      // A null argument matches none of the type checks and reaches the IllegalArgumentException
      // below, which the catch then rethrows.
      if (closeable instanceof AutoCloseable) {
        ((AutoCloseable) closeable).close();
        return;
      }
      if (closeable instanceof ExecutorService) {
        ExecutorService executorService = (ExecutorService) closeable;
        // The common pool is left untouched, and the method returns without waiting on it.
        if (executorService != ForkJoinPool.commonPool()) {
          boolean terminated = executorService.isTerminated();
          if (!terminated) {
            executorService.shutdown();
            boolean interrupted = false;
            while (!terminated) {
              try {
                // Waits in one-day slices until termination. An interrupt does not end the loop,
                // so the call still blocks until the executor finishes.
                terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
              } catch (InterruptedException e) {
                // On the first interrupt, force the executor to stop.
                if (!interrupted) {
                  executorService.shutdownNow();
                  interrupted = true;
                }
              }
            }
            // Reinstate the interrupt state.
            if (interrupted) {
              Thread.currentThread().interrupt();
            }
          }
        }
        return;
      }
      if (closeable instanceof TypedArray) {
        ((TypedArray) closeable).recycle();
        return;
      }
      if (closeable instanceof MediaMetadataRetriever) {
        ((MediaMetadataRetriever) closeable).release();
        return;
      }
      if (!(closeable instanceof MediaDrm)) {
        throw new IllegalArgumentException();
      }
      ((MediaDrm) closeable).release();
    } catch (Throwable thrown) {
      // sneakyThrow never returns, so this throw only gives the statement a type. The original
      // Throwable reaches the caller unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isValid(Object value) {
    long longValue = (long) value;
    return longValue >= 0 && longValue <= 360;
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
