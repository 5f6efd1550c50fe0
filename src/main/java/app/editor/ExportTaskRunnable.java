/*
 * Runnable whose kind picks the work. Kind 0 invokes a stored export rotation action. Any other
 * kind treats the target as a context and calls method b of the profile installer's c_2. That call
 * receives the context, a new result callback, the field a and false.
 */
package app.editor;

import android.content.Context;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;

import profiling.ProfileResultCallback;

import java.util.concurrent.ExecutorService;

public final class ExportTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ExportTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target must match the kind, or the cast throws ClassCastException.
                ExportRotationAction exportRotationAction = (ExportRotationAction) this.target;
                ExecutorService executorService = ExportActivity.executor;
                exportRotationAction.invoke();
                return;
            default:
                Context context = (Context) this.target;
                ProfileResultCallback callback = new ProfileResultCallback();
                androidx.profileinstaller.c_2.b(context, callback, androidx.profileinstaller.c_2.a, false);
                return;
        }
    }
}
