package accessibility;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEvents {

    /**
     * Builds an event of the given type; the int is passed unchanged.
     */
    public static AccessibilityEvent create(int i) {
        return new AccessibilityEvent(i);
    }
}
