/*
 * Lets a grid layout ask the activity's adapter how many columns each item spans.
 */
package app.callbacks2

import androidx.recyclerview.widget.GridLayoutManager
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.CustomWatermarkActivity

class AdapterSpanLookup(val activity: CustomWatermarkActivity) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Throws if the adapter is still null when layout runs.
     */
    override fun getSpanSize(position: Int): Int =
        (activity.adapter
            ?: throw UninitializedPropertyAccessException("adapter")).getSpanSize(position)
}
