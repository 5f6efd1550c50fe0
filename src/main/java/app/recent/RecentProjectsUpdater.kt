/*
 * Runs one of two deferred actions chosen by kind. Kind 0 completes a ConstraintTrackingWorker's
 * future, and any other kind fills MainActivity's recent projects section from a list of saved
 * projects. The target and payload are cast according to kind, so they must match it, or run
 * throws ClassCastException.
 */
package app.recent

import android.view.View

import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.ListenableWorker

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.RecentProjectBinder

import app.editor.ProjectClickListener
import app.editor.SavedProjectClickListener

import com.google.common.util.concurrent.ListenableFuture
import video.export.SavedProject

class RecentProjectsUpdater(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    override fun run() {
        // Kind 0 settles the worker's future; any other kind refreshes the recent projects section
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                val state = payload as ListenableFuture<*>
                // The check of areConstraintsUnmet and the completion that follows run under one
                // lock, so they cannot interleave with other holders of that lock.
                synchronized(worker.lock) {
                    // When constraints are unmet, the worker reports a retry; otherwise its future
                    // is handed state to follow.
                    if (worker.areConstraintsUnmet) {
                        worker.future.set(ListenableWorker.Result.retry())
                    } else {
                        worker.future.setFuture(state)
                    }
                }
            }

            else -> {
                val activity = target as MainActivity
                @Suppress("UNCHECKED_CAST")
                val projects = payload as ArrayList<SavedProject>
                // A finishing or destroyed activity is skipped, so no views are touched after the
                // screen is gone.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val isEmpty = projects.isEmpty()
                    activity.recentProjectsHeader.visibility = if (isEmpty) View.GONE else View.VISIBLE

                    if (isEmpty) {
                        activity.recentProjectsScroll.visibility = View.GONE
                        activity.recentProjectsList.visibility = View.GONE
                        // Both containers are emptied so that entries bound by an earlier refresh
                        // do not remain while the section is hidden.
                        activity.recentProjectsGrid.removeAllViews()
                        activity.recentProjectsList.removeAllViews()
                    } else {
                        // Both views are bound on each refresh, whatever the value of
                        // projectsExpanded; only their visibility depends on it below.
                        RecentProjectBinder.bindGrid(activity.recentProjectsGrid, projects, ProjectClickListener(activity))
                        RecentProjectBinder.bindList(activity.recentProjectsList, projects, SavedProjectClickListener(activity))

                        // List mode shows the vertical list instead of the scrolling grid
                        activity.recentProjectsScroll.visibility = if (activity.projectsExpanded) View.GONE else View.VISIBLE
                        activity.recentProjectsList.visibility = if (activity.projectsExpanded) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
