/*
 * Captures the arguments of one PricingSection.render call so a caller can replay it later with
 * the Composer it is given; the second callback argument is ignored.
 */
package pricing;

import androidx.compose.runtime.Composer;

import composition.ChangedFlags;

import io.BiCallback;

import app.gradient.ConfigHolder;

import base.UnitValue;

import el.ActivityOrModifierLambda;

public final class PricingContentWrapper implements BiCallback {
    public final int changedFlags;
    public final String priceText;
    public final com.zipoapps.teldeza.toto.b_2 pricingConfig;
    public final ConfigHolder scope;
    public final ActivityOrModifierLambda themeConfig;

    public PricingContentWrapper(ConfigHolder configHolder, String str, com.zipoapps.teldeza.toto.b_2 pricingConfig, ActivityOrModifierLambda activityOrModifierLambda, int flags) {
        this.scope = configHolder;
        this.priceText = str;
        this.pricingConfig = pricingConfig;
        this.themeConfig = activityOrModifierLambda;
        this.changedFlags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // ORs 1 into the captured flags before ChangedFlags.update, so flags 4 are passed on as 5;
        // the other captured values are passed unchanged.
        PricingSection.render(this.scope, this.priceText, this.pricingConfig, this.themeConfig, (Composer) obj, ChangedFlags.update(this.changedFlags | 1));
        return UnitValue.INSTANCE;
    }
}
