/*
 * Action that looks up the close button in its VideoEffectTask on each invoke and returns it, or
 * null when the activity's current layout has no view with that id.
 */
package app.ui.actions;

import io.Action;

public final class CloseButtonProvider implements Action {
    public final /* synthetic */ VideoEffectTask activity;

    public /* synthetic */ CloseButtonProvider(VideoEffectTask videoEffectTask) {
        this.activity = videoEffectTask;
    }

    @Override
    public final Object invoke() {
        VideoEffectTask videoEffectTask = this.activity;
        int i = VideoEffectTask.REQUEST_CODE;
        return videoEffectTask.findViewById(com.zalvivo.vertical.fullscreen.whatsapp.video.status.R.id.btnClose);
    }
}
