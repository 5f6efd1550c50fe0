/*
 * A click listener whose kind picks the action: kind 1 starts CustomWatermarkActivity from the
 * settings activity with an explicit intent, and any other kind makes each click throw
 * IllegalArgumentException.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity;
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.SettingsActivity;

/** The settings screen's custom watermark row (kind 1): opens the watermark picker. */
public final class WatermarkRowClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public WatermarkRowClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                // A plain startActivity with no extras and no result requested, so nothing comes
                // back to the settings screen through a result.
                this.activity.startActivity(new Intent(this.activity, CustomWatermarkActivity.class));
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
