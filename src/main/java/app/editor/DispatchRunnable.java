/*
 * Runs one of two actions picked by an integer kind. Kind 0 treats the target as the editor: it
 * re-centres the overlay, resumes or prepares playback, then reapplies rotation. Any other kind
 * hands the target to the task helper to run.
 */
package app.editor;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import tasks.TaskHelper;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                EditorActivity activity = (EditorActivity) this.target;
                activity.centerOverlay();
                activity.resumeOrPrepare();
                EditorActivity.EditMode editMode = activity.activeTool;
                EditorActivity.EditMode editMode2 = EditorActivity.EditMode.ROTATE;
                if (editMode == editMode2) {
                    z = true;
                }
                // In rotate mode the last event value is passed with true; in any other mode the
                // stored rotation steps are passed with false.
                activity.applyRotation(z ? activity.lastEvent : activity.rotationSteps, z);
                return;
            default:
                TaskHelper.runTask((TaskHelper) this.target);
                return;
        }
    }
}
