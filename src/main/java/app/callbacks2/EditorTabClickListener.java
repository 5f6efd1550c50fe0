/*
 * Switches the editor to the tab bound to this listener, then refreshes the tab visuals and the
 * controls.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

public final class EditorTabClickListener implements View.OnClickListener {
    public final EditorActivity activity;
    public final EditorActivity.EditorTab2 tab;

    public EditorTabClickListener(EditorActivity activity, EditorActivity.EditorTab2 tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        EditorActivity activity = this.activity;
        EditorActivity.EditorTab2 current = activity.selectedTab;
        EditorActivity.EditorTab2 tab = this.tab;
        // Clicking the tab that is already selected does nothing. Otherwise selectedTab is set
        // before refreshTabs and updateControls, so both can read the new tab.
        if (current == tab) return;
        activity.selectedTab = tab;
        activity.refreshTabs();
        activity.updateControls();
    }
}
