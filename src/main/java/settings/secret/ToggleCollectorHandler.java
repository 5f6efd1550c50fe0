/*
 * Callback that, for each Boolean it receives, launches a coroutine running e_2 for the stored
 * d_2. The scope is obtained from x0_2.a.
 */
package settings.secret;

import androidx.lifecycle.x0_2;

import coroutines.CoroutineLauncher;

import io.ValueCallback;

import unit.UnitValue;

public final class ToggleCollectorHandler implements ValueCallback {
    public final com.zipoapps.teldeza.ui.settings.secret.d_2 viewModel;

    public ToggleCollectorHandler(com.zipoapps.teldeza.ui.settings.secret.d_2 secretSettingsDirector) {
        this.viewModel = secretSettingsDirector;
    }

    @Override // io.ValueCallback
    public Object invoke(Object obj) {
        ((Boolean) obj).getClass();
        // The Boolean's value is ignored. A null or non-Boolean argument fails in the check above
        // before any coroutine is launched.
        CoroutineLauncher.launch(x0_2.a(viewModel), null, null, new com.zipoapps.teldeza.ui.settings.secret.e_2(viewModel, null), 3);
        return UnitValue.INSTANCE;
    }
}
