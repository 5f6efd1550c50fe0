/*
 * Creates a fresh StateHolder on each call from the captured registry and holder, always starting
 * with the empty map as its initial values.
 */
package compose.internal;

import collections.EmptyMap;

import io.Action;

import saveable.SaveableHolder;
import saveable.SaveableRegistry;

public final class StateFactory implements Action {

    public final SaveableRegistry config;
    public final SaveableHolder holder;

    public StateFactory(SaveableRegistry config, SaveableHolder holder) {
        this.config = config;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        EmptyMap initialValues = EmptyMap.INSTANCE;
        return new StateHolder(this.config, initialValues, this.holder);
    }
}
