/*
 * Each invoke converts whatever the holder's value is at call time, not at construction.
 */
package app.types;

import io.Action;
import util.Conversions;

public final class LazyValue implements Action {
    public final ValueHolder holder;

    public LazyValue(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return Conversions.convert(holder.value);
    }

}
