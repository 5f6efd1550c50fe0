/*
 * Wraps a ScopedProvider so its value is computed lazily at most once and then cached for every
 * later get on any thread. provider returns its argument unchanged if it is already a DoubleCheck,
 * so wrappers never nest.
 */
package injection;

public final class DoubleCheck<T> implements InjectProvider<T> {
    /**
     * Marker that is distinct from every real result, including null, so a null returned by the
     * delegate is still cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider delegate;
    public volatile Object value;

    public static InjectProvider provider(ScopedProvider scopedProvider) {
        if ((Object) scopedProvider instanceof DoubleCheck) {
            return scopedProvider;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.value = UNINITIALIZED;
        doubleCheck.delegate = scopedProvider;
        return doubleCheck;
    }

    @Override // injection.InjectProvider
    public final T get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        // Double-checked locking: the delegate is asked at most once, then dropped.
        if (result == uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = this.delegate.get();
                    // A recursive get on the same thread from inside the delegate can store a
                    // value first, because the lock is reentrant. A different second result is
                    // rejected.
                    Object resultInstance = this.value;
                    if (resultInstance != uninitialized && resultInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + resultInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    // Dropping the delegate lets it be collected. It is never read again because
                    // value is no longer UNINITIALIZED.
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }
}
