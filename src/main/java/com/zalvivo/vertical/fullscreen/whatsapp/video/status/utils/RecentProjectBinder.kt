/*
 * Fills a container with one inflated card per SavedProject, either as a grid with fixed width and
 * spacing or as a list, and sends taps to a Listener. bindGrid and bindList clear the container
 * and pick a layout and corner radius. They delegate the shared text, thumbnail and click setup to
 * bindCommon, which adds list-only details when isList is true.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import video.export.SavedProject

object RecentProjectBinder {
    /**
     * Callback for a tapped card, which receives the SavedProject bound to that view.
     */
    interface Listener {
        fun onProjectClicked(project: SavedProject)
    }

    @JvmStatic
    fun bindGrid(container: ViewGroup, projects: List<SavedProject>, listener: Listener) {
        // Clearing first means that calling bindGrid again replaces the cards rather than
        // appending to them.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        val spacing = container.resources.getDimensionPixelSize(R.dimen.recent_project_grid_spacing)
        val radius = container.resources.getDimensionPixelSize(R.dimen.recent_project_grid_corner)

        for (i in projects.indices) {
            val project = projects[i]

            val view = inflater.inflate(R.layout.item_recent_project, container, false)
            bindCommon(view, project, false, radius, listener)

            val width = container.resources.getDimensionPixelSize(R.dimen.recent_project_grid_width)
            val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only the gaps between cards get spacing: with 3 projects, the second and third get
            // marginStart and the first gets none.
            if (i > 0) params.marginStart = spacing
            container.addView(view, params)
        }
    }

    @JvmStatic
    fun bindList(container: ViewGroup, projects: List<SavedProject>, listener: Listener) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        val radius = container.resources.getDimensionPixelSize(R.dimen.recent_project_list_corner)

        for (project in projects) {
            val view = inflater.inflate(R.layout.item_recent_project_list, container, false)
            bindCommon(view, project, true, radius, listener)
            // The view is added without explicit params, so the item keeps the layout params
            // inflated from its XML against the container.
            container.addView(view)
        }
    }

    /**
     * project_thumbnail, project_name and project_date are required in both layouts. Aspect ratio,
     * duration, divider and size are looked up as nullable and skipped when a layout lacks them.
     */
    private fun bindCommon(view: View, project: SavedProject, isList: Boolean, cornerRadius: Int, listener: Listener) {
        val image = view.findViewById<ImageView>(R.id.project_thumbnail)
        val name = view.findViewById<TextView>(R.id.project_name)
        val date = view.findViewById<TextView>(R.id.project_date)

        name.setText(project.name)
        val durationMs = project.durationMs

        if (isList) {
            date.setText(SavedProjectFormatter.formatListDateTime(project))
            val aspectRatio = view.findViewById<TextView?>(R.id.project_aspect_ratio)
            if (aspectRatio != null) {
                // For aspectRatioX 9 and aspectRatioY 16 this shows "9:16".
                aspectRatio.setText("${project.aspectRatioX}:${project.aspectRatioY}")
            }
            // A duration of 0 or below hides both the duration text and its divider instead of
            // showing a zero length.
            val hasDuration = durationMs > 0
            val durationView = view.findViewById<TextView?>(R.id.project_duration)
            val durationDivider = view.findViewById<View?>(R.id.project_duration_divider)
            if (hasDuration) {
                durationView?.visibility = View.VISIBLE
                durationDivider?.visibility = View.VISIBLE
                durationView?.text = SavedProjectFormatter.formatDuration(durationMs)
            } else {
                durationView?.visibility = View.GONE
                durationDivider?.visibility = View.GONE
                durationView?.text = null
            }
            val size = view.findViewById<TextView?>(R.id.project_size)
            if (size != null) {
                size.setText(SavedProjectFormatter.formatSize(project.sizeBytes))
            }
        } else {
            val context = view.context
            date.setText(SavedProjectFormatter.formatGridDate(context, project))
        }

        // Parse the stored URI string so Glide can load it directly.
        val uri = Uri.parse(project.mediaUri)
        // Glide.with(image) ties the request to the view's lifecycle, and the placeholder shows
        // until the thumbnail loads.
        Glide.with(image)
            .load(uri)
            .transform(CenterCrop(), RoundedCorners(cornerRadius))
            .placeholder(if (isList) R.drawable.bg_project_thumbnail_list else R.drawable.bg_project_thumbnail)
            .into(image)

        // The lambda captures this project, so each card reports its own item.
        view.setOnClickListener { listener.onProjectClicked(project) }
    }
}
