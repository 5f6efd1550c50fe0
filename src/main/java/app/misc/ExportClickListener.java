/*
 * Click listener that, for kind 0, passes the target and clicked view to rb_2.a. For any other
 * kind, it asks an ExportActivity target to handle the SHARE_INSTAGRAM export action.
 */
package app.misc;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;

import java.util.concurrent.ExecutorService;

import yads.rb_2;

public final class ExportClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ExportClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The target is cast per branch, so it must be an rb_2 for kind 0 and an ExportActivity
        // otherwise, or the click throws ClassCastException.
        switch (this.kind) {
            case 0:
                rb_2.a((rb_2) this.target, view);
                return;
            default:
                ExportActivity exportActivity = (ExportActivity) this.target;
                ExecutorService executorService = ExportActivity.executor;
                // The action is fixed, and the clicked view is not consulted, so each button that
                // needs a different action needs its own listener or kind.
                exportActivity.handleAction(ExportActivity.ExportAction.SHARE_INSTAGRAM);
                return;
        }
    }
}
