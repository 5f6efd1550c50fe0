/*
 * Routes a view click to one of two targets chosen by an integer fixed at construction. Type 0
 * forwards the click to a static SwitchView helper, and any other value calls onItemClick on a
 * SettingsActivity.
 */
package ej;

import android.view.KeyEvent;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity;
import com.yandex.div.internal.widget.SwitchView;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final int type;
    /**
     * Typed as KeyEvent.Callback so one field can hold either a View or an Activity, since both
     * implement it. It is cast on each click, so a target that does not match type throws
     * ClassCastException.
     */
    public final KeyEvent.Callback callback;

    public ClickListenerAdapter(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        KeyEvent.Callback callback = this.callback;
        // type selects which target handles the click
        switch (type) {
            case 0:
                SwitchView.a((SwitchView) callback, view);
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) callback;
                int initMarker = SettingsActivity.initMarker;
                settingsActivity.onItemClick();
                return;
        }
    }
}
