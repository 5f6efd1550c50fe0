/*
 * Click listener that calls PhUtils.showPremiumOffering with the stored ProjectSetupActivity and
 * the fixed string "main_activity" as its arguments.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

public final class ProjectSetupPremiumListener implements View.OnClickListener {
    public final ProjectSetupActivity activity;

    public ProjectSetupPremiumListener(ProjectSetupActivity holder) {
        this.activity = holder;
    }

    @Override
    public void onClick(View view) {
        PhUtils.showPremiumOffering(this.activity, "main_activity");
    }
}
