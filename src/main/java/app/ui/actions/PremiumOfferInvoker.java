/*
 * Action that passes its VideoEffectTask to k on the instance returned by a_2.a(), then returns
 * UnitValue.INSTANCE because it has no result of its own.
 */
package app.ui.actions;

import common.UnitValue;
import io.Action;

public final class PremiumOfferInvoker implements Action {
    public final /* synthetic */ VideoEffectTask activity;

    public /* synthetic */ PremiumOfferInvoker(VideoEffectTask videoEffectTask) {
        this.activity = videoEffectTask;
    }

    @Override
    public final Object invoke() {
        VideoEffectTask videoEffectTask = this.activity;
        int i = VideoEffectTask.REQUEST_CODE;
        com.zipoapps.teldeza.b_2.O.getClass();
        com.zipoapps.teldeza.b_2.a_2.a().k(videoEffectTask);
        return UnitValue.INSTANCE;
    }
}
