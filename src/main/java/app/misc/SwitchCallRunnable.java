/*
 * Runnable with three branches chosen by kind. 0 calls d on a kb0 target, 1 passes a tk2 target to
 * tk2.b, and any other value invokes a RotateAndZoomAction.
 */
package app.misc;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import app.editor.RotateAndZoomAction;

import yads.kb0;
import yads.tk2;

public final class SwitchCallRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchCallRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Every kind above 1 falls to the default branch, so the target must then be a
        // RotateAndZoomAction or the cast throws.
        switch (i) {
            case 0:
                ((kb0) obj).d();
                return;
            case 1:
                tk2.b((tk2) obj);
                return;
            default:
                RotateAndZoomAction rotateAndZoomAction = (RotateAndZoomAction) obj;
                int[] table = EditorActivity.INDEX_TABLE;
                rotateAndZoomAction.invoke();
                return;
        }
    }
}
