/*
 * Runnable that defers one of two editor steps. Kind 0 calls uk2.a with the target as l4_2 and the
 * argument as uk2, while any other kind applies the stored EditMode to an EditorActivity.
 */
package app.callbacks;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import yads.l4_2;
import yads.uk2;

public final class EditorAction implements Runnable {
    // selects which of the two actions run() performs
    public final int kind;
    public final Object target;
    public final Object argument;

    public EditorAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any nonzero kind takes this branch, so the target must then be an EditorActivity and the
        // argument an EditMode.
        if (this.kind != 0) {
            EditorActivity editorActivity = (EditorActivity) this.target;
            EditorActivity.EditMode editMode = (EditorActivity.EditMode) this.argument;
            int[] ids = EditorActivity.DEFAULT_IDS;
            editorActivity.applyMode(editMode);
            return;
        }
        uk2.a((l4_2) this.target, (uk2) this.argument);
    }
}
