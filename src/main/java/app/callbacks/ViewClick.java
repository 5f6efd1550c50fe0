/*
 * Click listener with two modes. Kind 0 passes the target and the clicked view to rb_2.a, and any
 * other kind calls EditorActivity.onActionClick with 200 and the target.
 */
package app.callbacks;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import yads.rb_2;

public final class ViewClick implements View.OnClickListener {
    // selects which of the two actions onClick() performs
    public final int kind;
    public final Object target;

    public ViewClick(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every nonzero kind takes the editor branch, so the target must then be an
        // EditorActivity.
        if (this.kind != 0) {
            EditorActivity.onActionClick(200, (EditorActivity) this.target);
        } else {
            rb_2.a((rb_2) this.target, view);
        }
    }
}
