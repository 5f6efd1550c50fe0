/*
 * Two static pass-throughs: one reads the private DNS server name from LinkProperties, the other
 * toggles fallback line spacing on a TextView.
 */
package app.utils;

import android.net.LinkProperties;
import android.widget.TextView;

public final class ViewNetworkUtils {
    public static String privateDnsServerName(LinkProperties linkProperties) {
        return linkProperties.getPrivateDnsServerName();
    }

    public static void applyFallbackLineSpacing(TextView textView, boolean enabled) {
        textView.setFallbackLineSpacing(enabled);
    }
}
