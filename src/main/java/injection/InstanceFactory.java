/*
 * Provider that returns the same instance on every get. The of factory rejects null with a
 * NullPointerException before wrapping.
 */
package injection;

public final class InstanceFactory<T> implements ScopedProvider<T> {
    public final T instance;

    public static InstanceFactory of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceFactory(instance);
    }

    public InstanceFactory(T t) {
        this.instance = t;
    }

    @Override // injection.InjectProvider
    public final T get() {
        return this.instance;
    }
}
