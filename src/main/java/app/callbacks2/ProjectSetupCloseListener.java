/*
 * Closes the project setup screen on click by calling PhUtils.skipNextActivityInterstitial() and
 * then finish(), the same pairing ClickDispatcher uses when it closes the editor.
 */
package app.callbacks2;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

public final class ProjectSetupCloseListener implements View.OnClickListener {
    public final ProjectSetupActivity activity;

    public ProjectSetupCloseListener(ProjectSetupActivity holder) {
        this.activity = holder;
    }

    @Override
    public void onClick(View view) {
        PhUtils.skipNextActivityInterstitial();
        this.activity.finish();
    }
}
