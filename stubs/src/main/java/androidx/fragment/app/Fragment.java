/* Stand-in for androidx Fragment: a plain object that knows its activity once added. */
package androidx.fragment.app;

import android.content.Context;

public class Fragment {
    FragmentActivity activity;

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final boolean isAdded() {
        return activity != null;
    }
}
