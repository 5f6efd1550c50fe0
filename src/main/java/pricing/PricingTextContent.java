/*
 * Renders the list content for a scope with the price text exposed to it as nested locals, or
 * calls composer.E() instead when composer.s declines.
 */
package pricing;

import androidx.compose.runtime.Composer;

import io.BiCallback;

import java.util.Map;

import app.gradient.ConfigHolder;
import app.gradient.ListContentHelper;

import base.UnitValue;
import base.ValuePair;

import builders.EntryMapBuilder;

import collect.MapFactory;

import composition.LocalKey;

import locals.AppLocals;

public final class PricingTextContent implements BiCallback {
    public final ConfigHolder scope;
    public final String priceText;

    public PricingTextContent(ConfigHolder configHolder, String str) {
        this.scope = configHolder;
        this.priceText = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // For flags 2, both arguments to s are off (0 and false); for flags 3 they are 1 and true.
        if (composer.s(flags & 1, (flags & 3) != 2)) {
            EntryMapBuilder localsMap = new EntryMapBuilder<>();
            LocalKey localKey = AppLocals.KEY;
            EntryMapBuilder pricingText = new EntryMapBuilder<>();
            pricingText.put("value", this.priceText);
            UnitValue unitValue = UnitValue.INSTANCE;
            localsMap.put("pricing_text", pricingText.build());
            EntryMapBuilder builtLocals = localsMap.build();
            // The finished map has the shape locals, then pricing_text, then value mapped to
            // priceText.
            Map map = MapFactory.of(new ValuePair<>("locals", builtLocals));
            int stability = ConfigHolder.STABILITY;
            // The two nulls fill render's third and fourth parameters, and ConfigHolder.STABILITY
            // is passed as its last int argument.
            ListContentHelper.render(this.scope, map, null, null, composer, stability);
        } else {
            composer.E();
        }
        return UnitValue.INSTANCE;
    }
}
