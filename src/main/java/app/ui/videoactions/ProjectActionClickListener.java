/*
 * Click listener with four actions chosen by kind, each casting the one held target: update a
 * RateDialogFragment's UI state, disable a CustomWatermarkActivity's back callback, open an audio
 * picker from EditorActivity, or close an ActionsDialog and pass the FullscreenVideoActivity's
 * project path to a background task, showing a delete-failed toast when no path is set.
 */
package app.ui.videoactions;

import android.view.View;
import android.widget.Toast;

import com.applovin.impl.mediation.v_2;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import dialogs.ActionsDialog;
import text.StringUtils;
import timing.ValueFlow;

public final class ProjectActionClickListener implements View.OnClickListener {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    public /* synthetic */ ProjectActionClickListener(Object obj, int i) {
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
                // Compare-and-set retry loop: read the current state, build a copy with new flags,
                // and retry if another writer changed the state in between, so no concurrent
                // update is lost.
                while (true) {
                    Object value = valueFlow.getValue();
                    if (valueFlow.compareAndSet(value, UiState.copy((UiState) value, true, true, false, false, true, false, false))) {
                        return;
                    }
                }
            case 1:
                ((CustomWatermarkActivity) obj).backCallback.disable();
                return;
            case 2:
                EditorActivity editorActivity = (EditorActivity) obj;
                PhUtils.ignoreNextAppStart();
                editorActivity.audioPicker.launch(new String[]{"audio/*"});
                return;
            default:
                ActionsDialog actionsDialog = (ActionsDialog) obj;
                actionsDialog.dismiss();
                FullscreenVideoActivity fullscreenVideoActivity = actionsDialog.params.activity;
                String str = fullscreenVideoActivity.projectPath;
                // A null or empty path shows a short toast (0 is Toast.LENGTH_SHORT) and starts no
                // work.
                if (str == null || StringUtils.isEmpty(str)) {
                    Toast.makeText(fullscreenVideoActivity, R.string.toast_project_delete_failed, 0).show();
                    return;
                }
                // The work runs on the activity's executor, not on the click thread, and it gets
                // the path read here, so later changes to projectPath don't reach it.
                fullscreenVideoActivity.executor.execute(new v_2(1, fullscreenVideoActivity, str));
                return;
        }
    }
}
