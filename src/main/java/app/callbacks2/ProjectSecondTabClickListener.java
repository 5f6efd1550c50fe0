/*
 * Selects a duration option in ProjectSetupActivity on tap. Re-tapping the current option does
 * nothing. Otherwise the option is stored and the duration views are refreshed.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;

public final class ProjectSecondTabClickListener implements View.OnClickListener {
    public final ProjectSetupActivity activity;
    public final ProjectSetupActivity.Duration tab;

    public ProjectSecondTabClickListener(ProjectSetupActivity activity, ProjectSetupActivity.Duration tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        if (activity.getSelectedDuration() == tab) return;
        activity.setSelectedDuration(tab);
        activity.updateDurationViews();
    }
}
