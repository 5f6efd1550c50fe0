/*
 * Reads the premium screen type extra from an Intent as a ScreenType, returning null when the
 * extra is absent.
 */
package app.utils;

import android.content.Intent;

import app.premium.offers.ScreenType;

import java.io.Serializable;

public final class IntentExtras {
    public static Serializable getPremiumScreenType(Intent intent) {
        return intent.getSerializableExtra("premium_screen_type", ScreenType.class);
    }
}
