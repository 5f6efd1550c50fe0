/*
 * Lets the grid ask the watermark adapter how many spans each position occupies, so item widths
 * follow the adapter's spanFor.
 */
package app.editor

import androidx.recyclerview.widget.GridLayoutManager
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity

private class WatermarkSpanSizeLookup(
    private val activity: CustomWatermarkActivity,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        activity.adapter.spanFor(position)
}
