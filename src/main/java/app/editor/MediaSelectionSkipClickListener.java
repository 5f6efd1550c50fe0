/*
 * On click, tells the ad helper to skip the next activity interstitial and then finishes the media
 * selection screen. The skip flag is therefore set before the screen closes.
 */
package app.editor;

import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils;

public final class MediaSelectionSkipClickListener implements View.OnClickListener {
    public final MediaSelectionActivity activity;

    public MediaSelectionSkipClickListener(MediaSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PhUtils.skipNextActivityInterstitial();
        this.activity.finish();
    }
}
