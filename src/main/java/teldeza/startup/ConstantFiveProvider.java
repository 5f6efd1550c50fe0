package teldeza.startup;

import kotlin.jvm.functions.Function0;

public final class ConstantFiveProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Reading the companion makes sure the helper class is initialized.
        com.zipoapps.teldeza.TeldeZa.Companion instance = com.zipoapps.teldeza.TeldeZa.Companion;
        // Always returns 5 as a Long, whatever the helper's state.
        return 5L;
    }
}
