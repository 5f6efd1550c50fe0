/*
 * Action with two modes chosen by kind: 0 finds the subtitle TextView in a VideoEffectTask, and
 * any other kind returns the held object unchanged, so the action works as a constant supplier.
 */
package app.ui.actions;

import android.widget.TextView;

import io.Action;

public final class SubTitleViewProvider implements Action {
    /**
     * For kind 0 the held object must be a VideoEffectTask, or invoke throws ClassCastException.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object activity;

    public /* synthetic */ SubTitleViewProvider(Object obj, int i) {
        this.kind = i;
        this.activity = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.activity;
        switch (i) {
            case 0:
                VideoEffectTask videoEffectTask = (VideoEffectTask) obj;
                int i2 = VideoEffectTask.REQUEST_CODE;
                return (TextView) videoEffectTask.findViewById(com.zalvivo.vertical.fullscreen.whatsapp.video.status.R.id.tvSubTitle);
            default:
                return obj;
        }
    }
}
