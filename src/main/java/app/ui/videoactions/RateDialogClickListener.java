/*
 * Click listener with three modes chosen by kind: 0 handles a positive rating in a
 * RateDialogFragment, 1 calls EditorActivity.setRotationDegrees with 90, and any other kind gives
 * a ConfirmDialog's item to its listener and closes the dialog.
 */
package app.ui.videoactions;

import android.view.View;

import analytics.Analytics;
import collections.EmptyParams;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import dialogs.ConfirmDialog;

public final class RateDialogClickListener implements View.OnClickListener {
    public final /* synthetic */ Object target;
    public final /* synthetic */ int kind;

    public /* synthetic */ RateDialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RateDialogFragment rateDialogFragment = (RateDialogFragment) this.target;
                RateViewModel viewModel = rateDialogFragment.viewModel();
                // On the positive path the code posts a Positive event, reports "positive" through
                // e.l, tracks a "rate" action for the current screen and logs two analytics
                // events, then marks the view model rated before dismissing.
                viewModel.events.post(new RateEvent.Positive());
                com.zipoapps.teldeza.b_2.O.getClass();
                com.zipoapps.teldeza.b_2.a_2.a().e.l("positive");
                viewModel.track(viewModel.screen(), "rate");
                Analytics.logEvent(com.zipoapps.teldeza.b_2.a_2.a().n.a, "Rate_us_positive", null, 6);
                com.zipoapps.teldeza.b_2.a_2.a().n.b.a("First_rate_review_done", EmptyParams.INSTANCE);
                viewModel.rated = true;
                rateDialogFragment.dismissAllowingStateLoss();
                return;
            case 1:
                EditorActivity.setRotationDegrees(90, (EditorActivity) this.target);
                return;
            default:
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                // The listener runs before dismiss, so the dialog is still showing while it works;
                // a null listener throws NullPointerException.
                confirmDialog.listener.accept(confirmDialog.item);
                confirmDialog.dismiss();
                return;
        }
    }
}
