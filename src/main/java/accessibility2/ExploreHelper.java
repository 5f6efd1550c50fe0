/*
 * Routes AccessibilityNodeProvider callbacks to overridable helper methods: the provider calls
 * back into this helper for node creation, focus lookup, actions and extra data, and unwraps each
 * returned k_2 to its field a. The base hooks return null or false or do nothing, so a subclass
 * overrides them to expose virtual views.
 */
package accessibility2;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class ExploreHelper {
    public final AccessibilityNodeProvider nodeProvider;

    public ExploreHelper() {
        // The provider only stores this helper, so a subclass's overrides are what it calls, even
        // though it is built during construction.
        this.nodeProvider = new ExtraDataNodeProvider(this);
    }

    public void addExtraData(int i, k_2 nodeInfo, String str, Bundle bundle) {
    }

    public k_2 createNodeInfo(int i) {
        return null;
    }

    public k_2 findFocusedNode(int i) {
        return null;
    }

    public boolean performVirtualAction(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * Lets a caller supply its own provider; the helper hooks are then used only if that provider
     * calls them.
     */
    public ExploreHelper(AccessibilityNodeProvider nodeProvider) {
        this.nodeProvider = nodeProvider;
    }

    /**
     * Adds the extra-data callback on top of VirtualNodeProvider, wrapping the platform node in a
     * new k_2 before handing it to the helper.
     */
    public static final class ExtraDataNodeProvider extends VirtualNodeProvider {
        public ExtraDataNodeProvider(ExploreHelper exploreHelper) {
            super(exploreHelper);
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
            this.helper.addExtraData(i, new k_2(accessibilityNodeInfo), str, bundle);
        }
    }

    public static class VirtualNodeProvider extends AccessibilityNodeProvider {
        public final ExploreHelper helper;

        public VirtualNodeProvider(ExploreHelper exploreHelper) {
            this.helper = exploreHelper;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            k_2 nodeInfo = this.helper.createNodeInfo(virtualViewId);
            if (nodeInfo == null) {
                return null;
            }
            return nodeInfo.a;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
            // Text search always returns null here; getClass only makes a null helper fail with
            // NullPointerException.
            this.helper.getClass();
            return null;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final AccessibilityNodeInfo findFocus(int focus) {
            k_2 nodeInfo = this.helper.findFocusedNode(focus);
            if (nodeInfo == null) {
                return null;
            }
            return nodeInfo.a;
        }

        @Override // android.view.accessibility.AccessibilityNodeProvider
        public final boolean performAction(int i, int i2, Bundle bundle) {
            return this.helper.performVirtualAction(i, i2, bundle);
        }
    }
}
