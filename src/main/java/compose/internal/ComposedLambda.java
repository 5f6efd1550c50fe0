/*
 * Two-way callback selected by kind, where first and second change meaning per case: kind 0 needs
 * a StateHolder and a key, and every other kind needs two ResultCallbacks.
 */
package compose.internal;

import core.UnitValue;

import effects.DisposableResult;

import io.ResultCallback;

import scatter.MutableObjectSet;

/**
 * Callback whose behaviour depends on {@code kind}: registering a key in use, or
 * invoking two callbacks one after the other.
 */
public final class ComposedLambda implements ResultCallback {

    public final int kind;
    public final Object first;
    public final Object second;

    public ComposedLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object value1) {
        switch (this.kind) {
            case 0:
                StateHolder holder = (StateHolder) this.first;
                MutableObjectSet<Object> v = holder.activeKeys;
                Object key = this.second;
                // The key joins the holder's activeKeys before a DisposableResult carrying the
                // same holder and key is returned.
                v.add(key);
                return new DisposableResult(1, holder, key);
            default:
                ResultCallback first = (ResultCallback) this.first;
                ResultCallback second = (ResultCallback) this.second;
                // Both callbacks get the same argument, first and then second; if the first
                // throws, the second never runs.
                first.invoke(value1);
                second.invoke(value1);
                return UnitValue.INSTANCE;
        }
    }
}
