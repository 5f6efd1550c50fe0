package packageutil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Side-effect-free action returning the same Unit singleton each call.
 */
public final class UnitProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
