/*
 * Stand-in for androidx RecyclerView: binds every item of its adapter into a child view (no recycling,
 * no scrolling of its own) and lays the children out as its layout manager says: a vertical or
 * horizontal list, or a grid of spans.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private ItemAnimator itemAnimator;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebind();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = positionStart; i < positionStart + itemCount; i++) rebindItem(i, payload);
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        rebind();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    /**
     * Both setters are no-ops here, while androidx uses them to skip relayouts and to size its
     * view cache.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setItemViewCacheSize(int size) {
    }

    /**
     * Null until set, unlike androidx, whose default item animator is a DefaultItemAnimator.
     */
    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void scrollToPosition(int position) {
    }

    public void smoothScrollToPosition(int position) {
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) return holder.position;
        }
        return NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    void rebind() {
        for (ViewHolder holder : holders) {
            if (adapter != null) adapter.onViewRecycled(holder);
        }
        holders.clear();
        removeAllViews();
        if (adapter == null) return;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            holder.owner = this;
            holder.itemViewType = adapter.getItemViewType(i);
            adapter.onBindViewHolder(holder, i, new ArrayList<>());
            holders.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    void rebindItem(int position, Object payload) {
        if (adapter == null || position < 0 || position >= holders.size()) return;
        List<Object> payloads = new ArrayList<>();
        if (payload != null) payloads.add(payload);
        adapter.onBindViewHolder(holders.get(position), position, payloads);
    }

    private int spanCount() {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    private int spanSize(int position) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            // Span sizes are clamped to 1..spanCount, while androidx throws
            // IllegalArgumentException when an item asks for more spans than the grid has; for
            // example, size 5 in a 3-span grid gives 3 here.
            return Math.min(spanCount(), Math.max(1, lookup.getSpanSize(position)));
        }
        return 1;
    }

    /**
     * A GridLayoutManager always fills rows top to bottom here, whatever its orientation, while
     * androidx fills columns across for HORIZONTAL.
     */
    private boolean horizontal() {
        return layoutManager instanceof LinearLayoutManager
                && !(layoutManager instanceof GridLayoutManager)
                && ((LinearLayoutManager) layoutManager).getOrientation() == HORIZONTAL;
    }

    private final List<Rect> frames = new ArrayList<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        frames.clear();
        int spans = spanCount();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        int contentWidth = getPaddingLeft();
        Rect offsets = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            offsets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, child, this, new State());
            }
            LayoutParams lp = child.getLayoutParams();
            if (horizontal()) {
                int hSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + offsets.top + offsets.bottom,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
                int wSpec = lp != null && lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(wSpec, hSpec);
                int left = contentWidth + offsets.left;
                frames.add(new Rect(left, getPaddingTop() + offsets.top, left + child.getMeasuredWidth(),
                        getPaddingTop() + offsets.top + child.getMeasuredHeight()));
                contentWidth = left + child.getMeasuredWidth() + offsets.right;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom);
                continue;
            }
            int span = spanSize(getChildAdapterPosition(child));
            if (column + span > spans) {
                y += rowHeight;
                rowHeight = 0;
                column = 0;
            }
            int cellWidth = innerWidth * span / spans;
            x = getPaddingLeft() + innerWidth * column / spans;
            int childWidth = Math.max(0, cellWidth - offsets.left - offsets.right);
            int wSpec = lp != null && lp.width >= 0 && spans == 1 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int hSpec = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(wSpec, hSpec);
            frames.add(new Rect(x + offsets.left, y + offsets.top, x + offsets.left + child.getMeasuredWidth(),
                    y + offsets.top + child.getMeasuredHeight()));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom);
            column += span;
        }
        int height = horizontal() ? getPaddingTop() + rowHeight + getPaddingBottom() : y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(horizontal() ? contentWidth + getPaddingRight() : width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < frames.size(); i++) {
            Rect f = frames.get(i);
            getChildAt(i).layout(f.left, f.top, f.right, f.bottom);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        /**
         * Ignored here, while androidx stores it and throws IllegalStateException if observers are
         * already registered.
         */
        public void setHasStableIds(boolean stable) {
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (observers.contains(observer)) throw new IllegalStateException("Observer " + observer + " is already registered.");
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (!observers.remove(observer)) throw new IllegalStateException("Observer " + observer + " was not registered.");
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemChanged(position, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            // A range change without payload rebuilds the whole list through onChanged, unlike
            // androidx, which reports onItemRangeChanged for just that range.
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int start, int count) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(start, count);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(start, count);
        }

        public final void notifyItemMoved(int from, int to) {
            // A move rebuilds every item through onChanged, where androidx reports
            // onItemRangeMoved.
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        /**
         * These range defaults fall back to onChanged, unlike androidx, where they do nothing; the
         * observer in this class overrides only onChanged and the payload form, so inserts and
         * removals rebuild every item.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
