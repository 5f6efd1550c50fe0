/*
 * Adapts a closeable handle to a one-argument callback that closes it and returns Unit, ignoring
 * the argument.
 */
package resources;

import handles.CloseableHandle;

import io.ResultCallback;

import base.UnitValue;

public final class CloseableInvoker implements ResultCallback {
    public final CloseableHandle closeable;

    public CloseableInvoker(CloseableHandle closeableHandle) {
        this.closeable = closeableHandle;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            this.closeable.close();
            return UnitValue.INSTANCE;
        } catch (Throwable th) {
            // Any failure from close, checked or not, escapes unchanged rather than wrapped;
            // sneakyThrow never returns, so this throw is never reached.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
