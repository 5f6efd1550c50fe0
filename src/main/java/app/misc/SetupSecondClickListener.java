/*
 * Click listener that, for kind 0, passes first, second and the view to mr1.b. For any other kind,
 * it switches a ProjectSetupActivity's variant to the stored Variant.
 */
package app.misc;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;

import yads.mr1;
import yads.y90;

public final class SetupSecondClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public SetupSecondClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                mr1.b((mr1) this.first, (y90) this.second, view);
                return;
            default:
                ProjectSetupActivity projectSetupActivity = (ProjectSetupActivity) this.first;
                ProjectSetupActivity.Variant variant = (ProjectSetupActivity.Variant) this.second;
                // This is a reference comparison, so applyVariant runs only for a change. For
                // example, with variant X current, clicking Y assigns Y and applies it, while
                // clicking X again returns without work.
                if (projectSetupActivity.variant != variant) {
                    // The field is assigned before applyVariant runs, so that method reads the new
                    // variant.
                    projectSetupActivity.variant = variant;
                    projectSetupActivity.applyVariant();
                    return;
                }
                return;
        }
    }
}
