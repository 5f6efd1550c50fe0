/*
 * Callback that ignores its argument. Each call starts a new e_2 job for the settings object in
 * the scope that x0_2.a gives for it, then returns UnitValue.INSTANCE at once without waiting.
 */
package app.ui.listeners;

import androidx.lifecycle.x0_2;

import async.Launcher;
import core.UnitValue;
import io.ResultCallback;

public final class SecretSettingsToggleAction implements ResultCallback {
    public final com.zipoapps.teldeza.ui.settings.secret.d_2 settings;

    public SecretSettingsToggleAction(com.zipoapps.teldeza.ui.settings.secret.d_2 settings) {
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        com.zipoapps.teldeza.ui.settings.secret.d_2 settings = this.settings;
        Launcher.launch(x0_2.a(settings), null, null, new com.zipoapps.teldeza.ui.settings.secret.e_2(settings, null), 3);
        return UnitValue.INSTANCE;
    }

}
