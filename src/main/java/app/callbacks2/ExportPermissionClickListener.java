/*
 * One click listener class that serves two kinds of target, chosen by type, and the target's class
 * must match the type or the cast throws. Type 0 treats the target as an EditorActivity and calls
 * onDoneClicked. Any other type treats it as a RecentProjectSheet, which it dismisses. It then
 * either starts background work on the owning FullscreenVideoActivity's media URI, when
 * write-storage permission is held, or requests that permission.
 */
package app.callbacks2;

import android.net.Uri;
import android.view.View;

import com.applovin.impl.za_2;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PermissionUtils;
import app.sheets.RecentProjectSheet;

public final class ExportPermissionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ExportPermissionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                EditorActivity editor = (EditorActivity) this.target;
                int[] iArr = EditorActivity.VALUE_TABLE;
                editor.onDoneClicked();
                return;
            }
            // Every type except 0 takes this path.
            default: {
                RecentProjectSheet sheet = (RecentProjectSheet) this.target;
                sheet.dismiss();
                // The sheet's callback owner must be a FullscreenVideoActivity, or this cast
                // fails.
                FullscreenVideoActivity activity = (FullscreenVideoActivity) sheet.callback.owner;
                // Without the permission, only the request is launched. Nothing here retries the
                // work once it is granted.
                if (PermissionUtils.hasWriteStoragePermission(activity)) {
                    int i = FullscreenVideoActivity.sharedState;
                    Uri uri = activity.mediaUri;
                    // With no media URI nothing is queued, although the sheet has already been
                    // dismissed.
                    if (uri == null) return;
                    // The work is queued on ioExecutor, off the click's thread.
                    activity.ioExecutor.execute(new za_2(3, activity, uri));
                } else {
                    activity.storagePermissionRequest.request();
                }
                return;
            }
        }
    }
}
