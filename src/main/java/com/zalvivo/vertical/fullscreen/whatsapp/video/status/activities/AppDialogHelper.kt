/*
 * Builds two pieces of UI for a saved project: a popup menu whose items call back into the caller,
 * and an alert dialog with the project's details. The menu keeps no state; the caller decides what
 * each action does. The info dialog finds the project in SavedProjectStore by its URI and formats
 * its fields with SavedProjectFormatter.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectFormatter
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.SavedProjectStore

/** The saved-project menu of the fullscreen screen and its info dialog. */
object AppDialogHelper {
    /** Shows the saved-project actions under [anchor]; each item runs its callback. */
    fun showVideoOptionsPopup(
        context: Context,
        anchor: View,
        onEdit: () -> Unit,
        onShare: () -> Unit,
        onSave: () -> Unit,
        onInfo: () -> Unit,
        onDelete: () -> Unit,
    ) {
        val popup = PopupMenu(context, anchor)
        // Items come from the menu resource, so its item ids must match the branches below.
        popup.menuInflater.inflate(R.menu.menu_video_options, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> onEdit()
                R.id.action_share -> onShare()
                R.id.action_save -> onSave()
                R.id.action_info -> onInfo()
                R.id.action_delete -> onDelete()
                else -> return@setOnMenuItemClickListener false
            }
            // True marks the click as handled; an id not listed returns false, leaving it
            // unhandled.
            true
        }
        popup.show()
    }

    /**
     * Shows what the saved-project store holds for the project behind [uri]: name, date, length
     * (videos only), size and aspect ratio.
     */
    fun showInfoDialog(context: Context, uri: Uri) {
        val target = uri.toString()
        // A project matches when the URI string equals its media or gallery URI, or when its
        // resolved playable URI equals the given one; the first match in load order wins.
        val project = SavedProjectStore.loadAll(context).firstOrNull { candidate ->
            candidate.mediaUri == target || candidate.galleryUri == target ||
                SavedProjectStore.resolvePlayableUri(context, candidate) == uri
        }
        // With no match the dialog shows one unavailable line instead of empty fields.
        val message = if (project == null) {
            context.getString(R.string.project_info_unavailable)
        } else {
            buildList {
                add(context.getString(R.string.project_info_name, project.name))
                add(context.getString(R.string.project_info_date, SavedProjectFormatter.formatListDateTime(project)))
                // A duration of 0 or less is left out.
                if (project.durationMs > 0L) {
                    add(context.getString(R.string.project_info_duration, SavedProjectFormatter.formatDuration(project.durationMs)))
                }
                add(context.getString(R.string.project_info_size, SavedProjectFormatter.formatSize(project.sizeBytes)))
                add(context.getString(R.string.project_info_ratio, project.aspectRatioX, project.aspectRatioY))
            }.joinToString("\n")
        }
        // The OK button has no listener; the dialog closes when it is pressed.
        AlertDialog.Builder(context)
            .setTitle(R.string.project_info_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
