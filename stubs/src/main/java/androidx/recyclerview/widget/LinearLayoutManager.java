/* Stand-in for androidx LinearLayoutManager: tells RecyclerView to stack its items vertically or horizontally. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private int orientation;
    private int initialPrefetchItemCount = 2;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    /**
     * reverseLayout is ignored, unlike androidx, which lays items out from the end when it is
     * true.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getInitialPrefetchItemCount() {
        return initialPrefetchItemCount;
    }

    public void setInitialPrefetchItemCount(int count) {
        initialPrefetchItemCount = count;
    }
}
