/*
 * Drives a pager of exactly three pages, each holding a RecyclerView grid backed by one of three
 * MediaAdapters. A page holder is configured once on its first bind. Each later bind swaps in the
 * page's adapter when it differs and moves the holder's data observer to it. The observer toggles
 * between the grid and an empty-state view as the item count changes. Recycling unregisters the
 * observer, so a detached page stops listening. Span sizes and item spacing both come from
 * MediaAdapter.getSpanSize.
 */
package mediapicker

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

internal class MediaPagerAdapter(
    private val pageAdapters: Array<MediaAdapter>,
    private val spanCount: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // getItemCount is fixed at 3 and the position indexes this array directly, so any other
        // size fails here with IllegalArgumentException.
        require(pageAdapters.size == 3) { "Expected 3 page adapters" }
    }

    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.page_media_grid, parent, false)
        return PageViewHolder(spanCount, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PageViewHolder
        val adapterObserver = holder.adapterObserver
        val pageAdapter = pageAdapters[position]
        val grid = holder.grid

        // Holders are reused across positions, so the setup runs only once. Adding the decoration
        // again would stack its offsets. The grid is fixed at 3 columns, the span that headers
        // claim.
        if (!holder.initialized) {
            val layoutManager = GridLayoutManager(holder.itemView.context, 3)
            layoutManager.spanSizeLookup = MediaSpanSizeLookup(holder)
            layoutManager.initialPrefetchItemCount = 6

            grid.layoutManager = layoutManager
            grid.setHasFixedSize(true)
            grid.setItemViewCacheSize(18)
            // With no animator, payload rebinds from selection changes redraw in place, without
            // change animations.
            grid.itemAnimator = null
            grid.addItemDecoration(GridSpacingDecoration(holder.spanCount))

            holder.initialized = true
        }

        // The adapter is swapped only when it differs. unregisterAdapterDataObserver throws
        // IllegalStateException for an observer that is not registered, and that case is ignored.
        val current = holder.adapter
        if (current !== pageAdapter) {
            try {
                current?.unregisterAdapterDataObserver(adapterObserver)
            } catch (_: IllegalStateException) {
            }
            holder.adapter = pageAdapter
            grid.adapter = pageAdapter
            pageAdapter.registerAdapterDataObserver(adapterObserver)
        }

        // Runs on every bind because the page adapter's data may have changed while this page was
        // detached.
        holder.updateEmptyState()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as PageViewHolder
        try {
            holder.adapter?.unregisterAdapterDataObserver(holder.adapterObserver)
        } catch (_: IllegalStateException) {
        }
        // Clearing the reference makes the next bind treat any adapter as new and register the
        // observer again.
        holder.adapter = null
        super.onViewRecycled(holder)
    }

    private class GridSpacingDecoration(
        private val spacing: Int,
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Offsets apply only to MediaAdapter grids. NO_POSITION occurs for views that are
            // being removed.
            val adapter = parent.adapter as? MediaAdapter ?: return
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return

            val spanSize = adapter.getSpanSize(position)
            // Full-width headers get no spacing.
            if (spanSize == 3) {
                outRect.set(0, 0, 0, 0)
                return
            }

            // Each cell takes half the spacing on every side, so neighbouring cells are separated
            // by twice that half. Integer division means a spacing of 3 gives 1 per side, a gap of
            // 2.
            val half = spacing / 2
            outRect.left = half
            outRect.right = half
            outRect.top = half
            outRect.bottom = half
        }
    }

    class PageViewHolder(
        val spanCount: Int,
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        val grid: RecyclerView = view.findViewById(R.id.media_grid)
        private val emptyView: View = view.findViewById(R.id.empty_state)

        var initialized: Boolean = false
        var adapter: MediaAdapter? = null

        /**
         * Overrides only the callbacks that can change the item count.
         */
        val adapterObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = updateEmptyState()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyState()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyState()
        }

        fun updateEmptyState() {
            val isEmpty = (adapter?.itemCount ?: 0) == 0
            emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // INVISIBLE, unlike GONE, keeps the grid laid out at its size while the empty view
            // shows.
            grid.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        }
    }
}
