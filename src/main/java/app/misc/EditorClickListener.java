/*
 * Click listener whose stored target is either a Function1 callback or an EditorActivity,
 * depending on kind; both are set once at construction.
 */
package app.misc;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import kotlin.jvm.functions.Function1;

import yads.q90;

/**
 * kind 0 passes the callback and view to q90.a; other values adjust editor zoom.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EditorClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                q90.a((Function1) this.target, view);
                return;
            default:
                // The clicked view is ignored here and the fixed value 50 goes to
                // EditorActivity.setZoomPercent. The target must be an EditorActivity, or the cast
                // throws on click.
                EditorActivity.setZoomPercent(50, (EditorActivity) this.target);
                return;
        }
    }
}
