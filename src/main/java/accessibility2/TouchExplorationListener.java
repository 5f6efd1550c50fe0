/*
 * Switches a view's accessibility importance when touch exploration turns on or off, but only
 * while the host's TextView exists and has input type 0.
 */
package accessibility2;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import java.util.WeakHashMap;

import v3.g1_2;
import v3.u0_2;

import wd.n_2;
import wd.p_2;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final n_2 owner;

    public TouchExplorationListener(n_2 owner) {
        this.owner = owner;
    }

    /**
     * Equality and hash follow the owner, so a new listener built for the same owner matches an
     * earlier one.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TouchExplorationListener) {
            return this.owner.equals(((TouchExplorationListener) obj).owner);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.owner.hashCode();
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        p_2 host = this.owner.a;
        TextView textView = host.h;
        if (textView == null) {
            return;
        }
        if (textView.getInputType() != 0) {
            return;
        }
        View view = host.d;
        // Values follow the View constants: 2 is IMPORTANT_FOR_ACCESSIBILITY_NO while exploring, 1
        // is IMPORTANT_FOR_ACCESSIBILITY_YES otherwise.
        int importance = enabled ? 2 : 1;
        // Reads the static view map; the value itself is not used.
        WeakHashMap<View, g1_2> viewMap = u0_2.a;
        view.setImportantForAccessibility(importance);
    }
}
