/*
 * Click listener that fetches the activity's PremiumViewModel when clicked and calls
 * PremiumDelegate.finishOnboarding on its controller with true and 2.
 */
package app.ui.actions;

import android.view.View;

import delegate.PremiumDelegate;

public final class TopBarClickListener implements View.OnClickListener {
    public final /* synthetic */ VideoEffectTask activity;

    public /* synthetic */ TopBarClickListener(VideoEffectTask videoEffectTask) {
        this.activity = videoEffectTask;
    }

    @Override
    public final void onClick(View view) {
        VideoEffectTask videoEffectTask = this.activity;
        int i = VideoEffectTask.REQUEST_CODE;
        // The view model is read on each click instead of being kept in a field, so the click uses
        // whichever one the activity returns at that moment.
        PremiumViewModel premiumViewModel = videoEffectTask.premiumViewModel();
        PremiumDelegate.finishOnboarding(premiumViewModel.controller, true, 2);
    }
}
