/*
 * Both targets are stored under the shared KeyEvent.Callback type and cast only on click, so a
 * target that doesn't match its kind fails with ClassCastException on the first click, not when
 * the listener is built.
 */
package app.ui.actions;

import android.view.KeyEvent;
import android.view.View;

import billing.Offer;
import collections.CollectionUtils;
import delegate.PremiumDelegate;
import widgets.ActionListener;
import widgets.ActionView;

/**
 * Click listener shared by two targets, selected by kind:
 *
 *   0          VideoEffectTask  purchase the first pending offer, if there is one
 *   otherwise  ActionView       forward the click to its listener, if set
 */
public final class TypedClickListener implements View.OnClickListener {
    public final /* synthetic */ KeyEvent.Callback target;
    public final /* synthetic */ int kind;

    public /* synthetic */ TypedClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                VideoEffectTask videoEffectTask = (VideoEffectTask) callback;
                int i2 = VideoEffectTask.REQUEST_CODE;
                PremiumViewModel premiumViewModel = videoEffectTask.premiumViewModel();
                premiumViewModel.getClass();
                PremiumDelegate premiumDelegate = premiumViewModel.controller;
                // Only the head of pendingActions is bought. firstOrNull gives null on an empty
                // collection, so a click with nothing pending does nothing.
                Offer offer = (Offer) CollectionUtils.firstOrNull(premiumDelegate.pendingActions);
                if (offer != null) {
                    premiumDelegate.purchase(offer, videoEffectTask);
                }
                break;
            default:
                // The listener is read when the click happens, so setting or clearing it on the
                // ActionView after this listener is attached applies from the next click on.
                ActionListener listener = ((ActionView) callback).listener;
                if (listener != null) {
                    listener.onAction();
                }
                break;
        }
    }
}
