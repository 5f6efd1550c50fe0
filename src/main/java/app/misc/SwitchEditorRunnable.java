/*
 * Runnable with three branches by kind. 0 passes a vk2 target to vk2.b, 1 re-renders an
 * EditorActivity's mask preview while the activity is still usable, and any other kind invokes an
 * io.Action.
 */
package app.misc;

import androidx.lifecycle.Lifecycle;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import io.Action;

import yads.vk2;

public final class SwitchEditorRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchEditorRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                vk2.b((vk2) obj);
                return;
            case 1:
                EditorActivity editorActivity = (EditorActivity) obj;
                int[] table = EditorActivity.INDEX_TABLE;
                // Rendering needs an activity that is neither finishing nor destroyed, with at
                // least one item and a lifecycle at least RESUMED; otherwise the run does nothing.
                // The checks short-circuit left to right, so later ones are skipped once one
                // fails.
                if (!editorActivity.isFinishing() && !editorActivity.isDestroyed() && !editorActivity.items.isEmpty() && editorActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    editorActivity.renderMaskPreview(true);
                    return;
                }
                return;
            default:
                ((Action) obj).invoke();
                return;
        }
    }
}
