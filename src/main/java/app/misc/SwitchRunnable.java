/*
 * Runnable with four branches by kind. 0 calls g on an ek2, 1 and 2 hand the target to lh3.a and
 * ut1.a, and any other kind re-renders an EditorActivity's mask preview behind guards.
 */
package app.misc;

import androidx.lifecycle.Lifecycle;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import yads.ek2;
import yads.lh3;
import yads.ut1;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Kinds above 2 all fall to the default branch, which casts the target to EditorActivity.
        switch (i) {
            case 0:
                ((ek2) obj).g();
                return;
            case 1:
                lh3.a((lh3) obj);
                return;
            case 2:
                ut1.a((ut1) obj);
                return;
            default:
                EditorActivity editorActivity = (EditorActivity) obj;
                int[] table = EditorActivity.INDEX_TABLE;
                // These are the same four conditions as SwitchEditorRunnable's kind 1 path, but
                // the lifecycle is tested before the items list. Rendering happens only when all
                // four hold; otherwise the run is silently skipped.
                if (!editorActivity.isFinishing() && !editorActivity.isDestroyed() && editorActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !editorActivity.items.isEmpty()) {
                    editorActivity.renderMaskPreview(true);
                    return;
                }
                return;
        }
    }
}
