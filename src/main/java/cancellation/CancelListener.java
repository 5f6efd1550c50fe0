package cancellation;

import android.app.Activity;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.trimmer.ui.HgLVideoTrimmer;

/** The trimmer's "Cancel" (kind 26): closes the screen that holds the trimmer. */
public final class CancelListener implements HgLVideoTrimmer.OnCancelListener {
    public final int kind;

    public CancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCancel(HgLVideoTrimmer trimmer) {
        ((Activity) trimmer.getContext()).finish();
    }
}
