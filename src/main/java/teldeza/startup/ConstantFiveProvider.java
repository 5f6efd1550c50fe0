package teldeza.startup;

import io.NoArgFunction;

public final class ConstantFiveProvider implements NoArgFunction {
    @Override // io.NoArgFunction
    public Object invoke() {
        // Reading the companion makes sure the helper class is initialized.
        com.zipoapps.teldeza.b_2.a_2 instance = com.zipoapps.teldeza.b_2.O;
        // Always returns 5 as a Long, whatever the helper's state.
        return 5L;
    }
}
