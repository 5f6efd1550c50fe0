/*
 * Click listener with three modes chosen by kind: 0 updates a RateDialogFragment's UI state, 1
 * calls PhUtils.skipNextActivityInterstitial and then finishes a CustomWatermarkActivity, and any
 * other kind closes an ActionsDialog and offers the FullscreenVideoActivity's video to other apps
 * through a share chooser.
 */
package app.ui.videoactions;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

import dialogs.ActionsDialog;
import timing.ValueFlow;

public final class ShareClickListener implements View.OnClickListener {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    public /* synthetic */ ShareClickListener(Object obj, int i) {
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
                // The same compare-and-set retry as the sibling listeners, but here the first two
                // flags are both false while the fifth stays true.
                while (true) {
                    Object value = valueFlow.getValue();
                    if (valueFlow.compareAndSet(value, UiState.copy((UiState) value, false, false, false, false, true, false, false))) {
                        return;
                    }
                }
            case 1:
                CustomWatermarkActivity customWatermarkActivity = (CustomWatermarkActivity) obj;
                int i2 = CustomWatermarkActivity.REQUEST_CODE;
                PhUtils.skipNextActivityInterstitial();
                customWatermarkActivity.finish();
                return;
            default:
                ActionsDialog actionsDialog = (ActionsDialog) obj;
                actionsDialog.dismiss();
                FullscreenVideoActivity fullscreenVideoActivity = actionsDialog.params.activity;
                Uri uri = fullscreenVideoActivity.videoUri;
                // With no URI the dialog is still closed and nothing is shared.
                if (uri != null) {
                    // Builds an ACTION_SEND intent of type video/mp4 that carries the URI as
                    // EXTRA_STREAM, plus an empty EXTRA_TEXT.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.TEXT", "");
                    // The ClipData copy of the URI, together with flag 1
                    // (Intent.FLAG_GRANT_READ_URI_PERMISSION), lets the chosen app read a content
                    // URI it has no permission of its own for, even through the chooser.
                    intent.setClipData(ClipData.newUri(fullscreenVideoActivity.getContentResolver(), "video", uri));
                    intent.addFlags(1);
                    try {
                        // The chooser makes the system list the target apps each time, under the
                        // share_using title string.
                        fullscreenVideoActivity.startActivity(Intent.createChooser(intent, fullscreenVideoActivity.getString(R.string.share_using)));
                        // Reached only when startActivity returned without throwing.
                        PhUtils.ignoreNextAppStart();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(fullscreenVideoActivity, R.string.toast_share_failed, 1).show();
                    } catch (Exception e2) {
                        Toast.makeText(fullscreenVideoActivity, R.string.toast_share_failed, 1).show();
                    }
                }
                return;
        }
    }
}
