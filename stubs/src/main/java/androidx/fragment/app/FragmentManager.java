/* Stand-in for androidx FragmentManager: keeps the fragments added to it by tag. */
package androidx.fragment.app;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentManager {
    private final FragmentActivity activity;
    final Map<String, Fragment> fragments = new LinkedHashMap<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Fragment findFragmentByTag(String tag) {
        return fragments.get(tag);
    }

    public boolean isStateSaved() {
        // androidx reports whether state was saved; this stub reports finishing or destroyed
        // instead.
        return activity.isFinishing() || activity.isDestroyed();
    }
}
