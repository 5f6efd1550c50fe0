/*
 * Runs one of two actions chosen by type, using target as the object that action needs. Type 0
 * buys the first offer of a paywall model's premium delegate for the given Activity, or finishes
 * onboarding when no offer exists. Any other type copies the node's current text layout result
 * with a recoloured style into a caller-supplied list and returns whether it did. The target must
 * match the branch or the cast throws.
 */
package el;

import android.app.Activity;

import androidx.compose.foundation.text.modifiers.b_2;

import h1.Palette;

import i2.LayoutInput;
import i2.LayoutResult;
import i2.StyleSpec;

import io.ResultCallback;

import java.util.List;

import delegate.PremiumDelegate;

import rk.Offer;

import sn.UnitValue;

import tn.ListUtils;

public final class ActivityOrModifierLambda implements ResultCallback {
    public final int type;
    public final Object target;

    public ActivityOrModifierLambda(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.type) {
            case 0:
                PaywallModel model = (PaywallModel) this.target;
                Activity activity = (Activity) value;
                PremiumDelegate premiumDelegate = model.premiumDelegate;
                // Only the first offer is considered. An empty offer list takes the onboarding
                // branch instead of a purchase.
                Offer offer = (Offer) ListUtils.firstOrNull(premiumDelegate.offers);
                if (offer != null) {
                    premiumDelegate.purchase(offer, activity);
                } else {
                    PremiumDelegate.finishOnboarding$default(premiumDelegate, false, 3);
                }
                return UnitValue.INSTANCE;
            default:
                b_2 node = (b_2) this.target;
                List results = (List) value;
                // With no current layout result, nothing is added to the list and FALSE is
                // returned.
                LayoutResult layoutResult = node.t1().n;
                LayoutResult copiedResult = null;
                if (layoutResult != null) {
                    LayoutInput input = layoutResult.input;
                    // same layout input with the style recoloured
                    LayoutInput copiedInput = new LayoutInput(input.text, StyleSpec.copyDefault(node.q, Palette.tint, 0L, null, null, null, null, 0L, null, 0L, null, null, 0, 0, 0L, 16777214), input.placeholders, input.maxLines, input.softWrap, input.overflow, input.density, input.layoutDirection, input.fontResolver, input.constraints);
                    // Paragraphs and size are passed through from the existing result rather than
                    // recomputed here, so only the input's style differs.
                    long size = layoutResult.size;
                    copiedResult = new LayoutResult(copiedInput, layoutResult.paragraphs, size);
                    results.add(copiedResult);
                }
                // copiedResult is non-null exactly when an entry was appended, so the Boolean
                // reports whether the list grew.
                if (copiedResult != null) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
        }
    }
}
