/*
 * Click listener that, for kind 0, passes first, second and the view to mr1.a. For any other kind,
 * it switches a ProjectSetupActivity's selection to the stored Selection.
 */
package app.misc;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ProjectSetupActivity;

import yads.mr1;
import yads.y90;

public final class SetupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public SetupClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                mr1.a((mr1) this.first, (y90) this.second, view);
                return;
            default:
                ProjectSetupActivity projectSetupActivity = (ProjectSetupActivity) this.first;
                ProjectSetupActivity.Selection selection = (ProjectSetupActivity.Selection) this.second;
                // This is a reference comparison, so applySelection runs only when the clicked
                // option differs from the current one. For example, with A current, clicking B
                // sets B and applies it, while clicking A again returns with nothing changed.
                if (projectSetupActivity.selection != selection) {
                    // The field is assigned before applySelection runs, so that method sees the
                    // new selection.
                    projectSetupActivity.selection = selection;
                    projectSetupActivity.applySelection();
                    return;
                }
                return;
        }
    }
}
