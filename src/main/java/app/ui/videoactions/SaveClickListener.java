/*
 * Click listener with two modes chosen by kind: 0 updates a RateDialogFragment's UI state with a
 * compare-and-set loop, and any other kind closes an ActionsDialog and either runs a background
 * task on the FullscreenVideoActivity's executor with its video URI or, if write-storage
 * permission is missing, requests it.
 */
package app.ui.videoactions;

import android.net.Uri;
import android.view.View;

import com.applovin.impl.he_2;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PermissionUtils;

import dialogs.ActionsDialog;
import timing.ValueFlow;

public final class SaveClickListener implements View.OnClickListener {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    public /* synthetic */ SaveClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ValueFlow valueFlow = ((RateDialogFragment) obj).viewModel().uiState;
                // Retries until compareAndSet wins, so a change made between getValue and
                // compareAndSet is never overwritten. This copy differs from the project action's
                // copy only in the second flag, which is false here.
                while (true) {
                    Object value = valueFlow.getValue();
                    if (valueFlow.compareAndSet(value, UiState.copy((UiState) value, true, false, false, false, true, false, false))) {
                        return;
                    }
                }
            default:
                ActionsDialog actionsDialog = (ActionsDialog) obj;
                actionsDialog.dismiss();
                FullscreenVideoActivity fullscreenVideoActivity = actionsDialog.params.activity;
                // Permission is checked on every click; if it is missing, this click only makes
                // the request and never starts the task.
                if (PermissionUtils.hasWriteStoragePermission(fullscreenVideoActivity)) {
                    int i2 = FullscreenVideoActivity.STORAGE_REQUEST_CODE;
                    Uri uri = fullscreenVideoActivity.videoUri;
                    // With permission but a null URI, nothing happens beyond closing the dialog.
                    if (uri != null) {
                        fullscreenVideoActivity.executor.execute(new he_2(4, fullscreenVideoActivity, uri));
                    }
                    return;
                }
                fullscreenVideoActivity.storagePermission.request();
                return;
        }
    }
}
