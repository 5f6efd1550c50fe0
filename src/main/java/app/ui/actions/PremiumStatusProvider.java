/*
 * Action that returns K.b() from the instance a_2.a() yields, read afresh on each invoke.
 */
package app.ui.actions;

import io.Action;

public final class PremiumStatusProvider implements Action {
    public /* synthetic */ PremiumStatusProvider() {
    }

    @Override
    public final Object invoke() {
        com.zipoapps.teldeza.b_2.O.getClass();
        return com.zipoapps.teldeza.b_2.a_2.a().K.b();
    }
}
