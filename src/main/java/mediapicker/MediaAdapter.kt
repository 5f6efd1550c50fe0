/*
 * Shows a flat list of section headers and media entries as a grid, with DiffUtil deciding which
 * rows change when a new list is submitted. The Glide options are built once at construction: a
 * thumbnail size from the screen width and RAM class, RGB_565 decoding and the crop mode. Each
 * full bind wires the click, the video overlay, the selection overlay and the thumbnail load.
 * Selection changes take a lighter path: updateSelection finds the matching row and rebinds it
 * with a payload, which only toggles the selection overlays against selectedItem. Header rows
 * report a span of 3 so that they fill a whole row.
 */
package mediapicker

import android.app.ActivityManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MediaSelectionActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MediaSectionBuilder
import java.util.Locale
import video.export.MediaSelection

class MediaAdapter constructor(
    hostActivity: AppCompatActivity,
    listener: OnMediaClickListener,
    private val itemLayoutRes: Int,
    centerCrop: Boolean = false,
) : ListAdapter<MediaSectionBuilder.ListEntry, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Uses the default thumbnail layout and, since centerCrop defaults to false, fit-center
     * scaling.
     */
    constructor(
        activity: MediaSelectionActivity,
        listener: MediaSelectionActivity,
    ) : this(activity, listener, R.layout.item_media_thumbnail)

    /**
     * Taken from the listener, not hostActivity, and cast back to OnMediaClickListener on click.
     * The listener must therefore be an AppCompatActivity, or construction throws
     * ClassCastException.
     */
    private val activity: AppCompatActivity = listener as AppCompatActivity
    private val requestOptions: RequestOptions

    /**
     * Compared with each media entry on bind. Assigning it redraws nothing; rows pick up the
     * change only when rebound, for example through updateSelection.
     */
    var selectedItem: MediaSelection? = null

    init {
        val displayMetrics: DisplayMetrics = hostActivity.resources.displayMetrics
        // One third of the screen width, and never 0. For example, 1080 px gives 360.
        val gridSpacingPx = Math.max(1, displayMetrics.widthPixels / 3)

        // The cap turns 360 into 240, or into 160 on a low-RAM device. A missing ActivityManager
        // counts as not low-RAM.
        val gridSizePx = run {
            val am =
                hostActivity.getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager?
            val isLowRam = (am?.isLowRamDevice == true)
            // Lower upper bound on low-RAM devices
            if (isLowRam) gridSpacingPx.coerceAtMost(160) else gridSpacingPx.coerceAtMost(240)
        }

        // Decoding to at most gridSizePx square in RGB_565 uses 2 bytes per pixel instead of 4,
        // which keeps bitmap memory small across many cells.
        val baseOptions: BaseRequestOptions = RequestOptions()
            .override(gridSizePx, gridSizePx)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.c)
            .dontAnimate()

        // The crop mode is fixed once here and shared by every thumbnail load.
        requestOptions = (if (centerCrop) {
            baseOptions.centerCrop()
        } else {
            baseOptions.fitCenter()
        }) as RequestOptions
    }

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is MediaSectionBuilder.ListEntry.Header -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_MEDIA
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Headers always use the fixed section layout. Media rows use the layout passed to the
        // constructor.
        return if (viewType == VIEW_TYPE_HEADER) {
            val view = inflater.inflate(R.layout.item_media_section_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(itemLayoutRes, parent, false)
            MediaViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An empty payload list sends every plain bind down the full rebind path below.
        onBindViewHolder(holder, position, mutableListOf())
    }

    /**
     * Clearing the Glide request stops a pending load from landing in a reused cell and lets the
     * old bitmap be released.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is MediaViewHolder) {
            Glide.with(holder.thumbnail).clear(holder.thumbnail)
            holder.thumbnail.setImageDrawable(null)
        }
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        when (val entry = getItem(position)) {
            is MediaSectionBuilder.ListEntry.Header -> {
                if (holder is HeaderViewHolder) {
                    holder.title.text = entry.title
                }
            }

            is MediaSectionBuilder.ListEntry.Media -> {
                // A holder of the wrong type for a media entry is left unbound.
                if (holder !is MediaViewHolder) return
                val item = entry.item

                // This path is taken only for rebinds from updateSelection. It touches just the
                // two overlays, so the thumbnail is not reloaded and the click listener stays as
                // it was.
                if (payloads.isNotEmpty() && payloads.contains(SELECTION_PAYLOAD)) {
                    val isSelected = MediaItemComparator.areSameMedia(selectedItem, item)
                    holder.selectedScrim.visibility = if (isSelected) View.VISIBLE else View.GONE
                    holder.selectedCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
                    return
                }

                val isSelected = MediaItemComparator.areSameMedia(selectedItem, item)

                // Set on every full bind so that the captured item matches the entry currently at
                // this position.
                holder.itemView.setOnClickListener {
                    (activity as OnMediaClickListener).onMediaClick(item)
                }

                // Non-video rows reset the scrim and duration so a recycled cell does not show a
                // stale duration.
                if (item.isVideo()) {
                    holder.videoScrim.visibility = View.VISIBLE
                    holder.durationView.visibility = View.VISIBLE
                    holder.durationView.text = formatDuration(item)
                } else {
                    holder.videoScrim.visibility = View.GONE
                    holder.durationView.visibility = View.GONE
                    holder.durationView.text = null
                }

                holder.selectedScrim.visibility = if (isSelected) View.VISIBLE else View.GONE
                holder.selectedCheck.visibility = if (isSelected) View.VISIBLE else View.GONE

                Glide.with(holder.thumbnail)
                    .load(item.uri)
                    .apply(requestOptions)
                    .into(holder.thumbnail)
            }
        }
    }

    /**
     * A null selection notifies nothing. The scan is linear and stops at the first media entry
     * with the same id and dateModified. This method does not change selectedItem, so callers set
     * that field first. If no row matches, nothing is redrawn.
     */
    fun updateSelection(selection: MediaSelection?) {
        val target = selection ?: return

        val index = (0 until itemCount).firstOrNull { index ->
            val entry = getItem(index)
            entry is MediaSectionBuilder.ListEntry.Media &&
                    MediaItemComparator.areSameMedia(entry.item, target)
        } ?: -1

        if (index != -1) notifyItemChanged(index, SELECTION_PAYLOAD)
    }

    /**
     * Out-of-range positions fall back to 1 instead of throwing. Headers take 3, which matches the
     * three-column grid.
     */
    fun getSpanSize(position: Int): Int {
        if (position !in 0 until itemCount) return 1
        return if (getItem(position) is MediaSectionBuilder.ListEntry.Header) 3 else 1
    }

    private fun formatDuration(selection: MediaSelection): String {
        // Negative durations clamp to 0. Milliseconds are truncated to seconds, so 125,900 gives
        // 125 s, which formats as "02:05". Minutes are not capped at 59: 3,600,000 gives "60:00".
        val totalSeconds = Math.max(0L, selection.duration) / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return if (selection.isVideo()) {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        } else {
            ""
        }
    }

    /**
     * Two selections count as the same media when both id and dateModified match. If either is
     * null, they match only when both are null.
     */
    object MediaItemComparator {
        fun areSameMedia(a: MediaSelection?, b: MediaSelection?): Boolean =
            if (a != null && b != null) {
                a.id == b.id && a.dateModified == b.dateModified
            } else {
                a === b
            }
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_title)
    }

    interface OnMediaClickListener {
        fun onMediaClick(item: MediaSelection)
    }

    private inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.media_thumbnail)
        val videoScrim: View = view.findViewById(R.id.media_video_scrim)
        val selectedScrim: View = view.findViewById(R.id.media_selected_scrim)
        val selectedCheck: ImageView = view.findViewById(R.id.media_selected_check)
        val durationView: TextView = view.findViewById(R.id.media_duration)
    }

    companion object {
        /**
         * A unique object, so contains() can only match this exact instance, through the default
         * identity equality.
         */
        private val SELECTION_PAYLOAD = Any()
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_MEDIA = 1

        /**
         * Headers are matched by title and media by id plus dateModified. A header and a media
         * entry are never the same item. Content equality relies on ListEntry's own equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaSectionBuilder.ListEntry>() {
            override fun areItemsTheSame(
                oldItem: MediaSectionBuilder.ListEntry,
                newItem: MediaSectionBuilder.ListEntry,
            ): Boolean =
                when {
                    oldItem is MediaSectionBuilder.ListEntry.Header && newItem is MediaSectionBuilder.ListEntry.Header ->
                        oldItem.title == newItem.title
                    oldItem is MediaSectionBuilder.ListEntry.Media && newItem is MediaSectionBuilder.ListEntry.Media ->
                        oldItem.item.id == newItem.item.id &&
                                oldItem.item.dateModified == newItem.item.dateModified
                    else -> false
                }

            override fun areContentsTheSame(
                oldItem: MediaSectionBuilder.ListEntry,
                newItem: MediaSectionBuilder.ListEntry,
            ): Boolean = oldItem == newItem
        }
    }
}
