/*
 * Click listener with two modes: kind 0 dismisses a RateDialogFragment, and any other kind closes
 * an ActionsDialog and, if its FullscreenVideoActivity has a video URI, opens EditorActivity with
 * that URI, the video flag, both aspect ratio parts and the length in whole seconds.
 */
package app.ui.videoactions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;

import dialogs.ActionsDialog;

public final class EditorLaunchClickListener implements View.OnClickListener {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    public /* synthetic */ EditorLaunchClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((RateDialogFragment) this.target).dismissAllowingStateLoss();
                break;
            default:
                ActionsDialog actionsDialog = (ActionsDialog) this.target;
                // The dialog closes first, whether or not the editor opens.
                actionsDialog.dismiss();
                FullscreenVideoActivity fullscreenVideoActivity = actionsDialog.params.activity;
                Uri uri = fullscreenVideoActivity.videoUri;
                // A null URI ends the click with the dialog closed and nothing started.
                if (uri != null) {
                    Intent intent = new Intent(fullscreenVideoActivity, (Class<?>) EditorActivity.class);
                    intent.putExtra("file_uri", uri);
                    intent.putExtra("is_video", fullscreenVideoActivity.isVideo);
                    intent.putExtra("aspect_ratio_x", fullscreenVideoActivity.aspectX);
                    intent.putExtra("aspect_ratio_y", fullscreenVideoActivity.aspectY);
                    // Rounds milliseconds up to whole seconds: 1500 gives (1500+999)/1000 = 2,
                    // 1000 gives 1, and 0 gives 0, which the clamp below raises to 1.
                    int durationMs = (fullscreenVideoActivity.getDurationMs() + 999) / 1000;
                    // Keeps the extra at least 1, so a zero or negative length such as -5000
                    // (which gives -4) reaches the editor as 1.
                    if (durationMs < 1) {
                        durationMs = 1;
                    }
                    intent.putExtra("video_duration_seconds", durationMs);
                    fullscreenVideoActivity.startActivity(intent);
                }
                break;
        }
    }
}
