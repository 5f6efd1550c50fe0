/*
 * Gives GridLayoutManager each position's span by asking the grid's current MediaAdapter, and
 * falls back to 1 without one.
 */
package mediapicker

import androidx.recyclerview.widget.GridLayoutManager

internal class MediaSpanSizeLookup(
    private val holder: MediaPagerAdapter.PageViewHolder,
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val adapter = holder.grid.adapter as? MediaAdapter ?: return 1
        return adapter.getSpanSize(position)
    }
}
