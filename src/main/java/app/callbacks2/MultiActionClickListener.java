/*
 * One click listener class serving three kinds of target, chosen by type, and the target's class
 * must match the type or the cast throws. Type 0 resets the editor's mask drawing and keeps a
 * default tool. Type 1 closes the export screen. Any other type dismisses a RecentProjectSheet and
 * opens a share chooser for the owning FullscreenVideoActivity's media URI. Share failures become
 * a toast instead of propagating.
 */
package app.callbacks2;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;
import app.sheets.RecentProjectSheet;

import java.util.concurrent.ExecutorService;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                EditorActivity editor = (EditorActivity) this.target;
                int[] iArr = EditorActivity.VALUE_TABLE;
                // The active panel is closed and the draw view is reset before the tool and panels
                // are refreshed.
                editor.closeActivePanel();
                editor.maskDrawView().reset();
                // FREEHAND is set only when no tool has been chosen yet. An existing choice is
                // kept.
                if (editor.maskTool == null) {
                    editor.maskTool = EditorActivity.EditorTab.FREEHAND;
                }
                // Rendering is skipped when there are no masks.
                if (!editor.masks.isEmpty()) {
                    editor.renderMasks(false);
                }
                editor.updateToolButtons();
                editor.updateMaskPanel();
                editor.refreshControls();
                return;
            }
            case 1: {
                ExportActivity activity = (ExportActivity) this.target;
                ExecutorService executorService = ExportActivity.BACKGROUND_EXECUTOR;
                // The PhUtils skip flag is set before finish(), and no result is returned to the
                // caller.
                PhUtils.skipNextActivityInterstitial();
                activity.finish();
                return;
            }
            default: {
                RecentProjectSheet sheet = (RecentProjectSheet) this.target;
                sheet.dismiss();
                // The sheet's callback owner must be a FullscreenVideoActivity, or this cast
                // fails.
                FullscreenVideoActivity activity = (FullscreenVideoActivity) sheet.callback.owner;
                Uri videoUri = activity.mediaUri;
                // Without a media URI nothing is shared, although the sheet is already dismissed.
                if (videoUri != null) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    // The MIME type is fixed to video/mp4 whatever the media is.
                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra("android.intent.extra.STREAM", videoUri);
                    shareIntent.putExtra("android.intent.extra.TEXT", "");
                    // The ClipData together with FLAG_GRANT_READ_URI_PERMISSION lets the receiving
                    // app read the content URI.
                    shareIntent.setClipData(ClipData.newUri(activity.getContentResolver(), "video", videoUri));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        Intent chooser = Intent.createChooser(shareIntent, activity.getString(R.string.share_using));
                        activity.startActivity(chooser);
                        // ignoreNextAppStart runs only after startActivity returns without
                        // throwing.
                        PhUtils.ignoreNextAppStart();
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.toast_share_failed, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, R.string.toast_share_failed, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }
    }
}
