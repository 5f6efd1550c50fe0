package compose.internal;

import core.UnitValue;

import io.ResultCallback;

import saveable.SaveableRegistry;

/**
 * Callback whose behaviour depends on {@code kind}: checking whether a value can be saved,
 * or passing a failure on to a channel.
 */
public final class ConditionalHandler implements ResultCallback {

    public final int kind;
    public final Object target;

    public ConditionalHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object value1) {
        switch (this.kind) {
            case 0:
                SaveableRegistry predicate = (SaveableRegistry) target;
                // Without a registry, every value counts as savable.
                return predicate != null ? predicate.canBeSaved(value1) : true;
            default:
                io.ktor.utils.io.a_2 ch = (io.ktor.utils.io.a_2) target;
                Throwable t = (Throwable) value1;
                // A null throwable is ignored. A non-null one is forwarded only while ch.c() is
                // false.
                if (t != null && !ch.c()) {
                    ch.a(t);
                }
                return UnitValue.INSTANCE;
        }
    }
}
