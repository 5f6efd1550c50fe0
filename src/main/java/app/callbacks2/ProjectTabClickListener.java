/*
 * Selects an aspect ratio option in ProjectSetupActivity on tap. Re-tapping the current ratio does
 * nothing. Otherwise the ratio is stored and the ratio views are refreshed.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;

public final class ProjectTabClickListener implements View.OnClickListener {
    public final ProjectSetupActivity activity;
    public final ProjectSetupActivity.AspectRatio tab;

    public ProjectTabClickListener(ProjectSetupActivity activity, ProjectSetupActivity.AspectRatio tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        if (activity.getSelectedRatio() == tab) return;
        activity.setSelectedRatio(tab);
        activity.updateRatioViews();
    }
}
