/*
 * Routes several callback interfaces onto one target object, which each entry point casts to the
 * type it needs, so a target of the wrong type fails with ClassCastException. invoke picks its
 * routine by kind. onActivityResult fires the stored callback only for one result code.
 * onRenderStateChanged keeps an ExportActivity's rendering flag, rendered output and pending
 * action in step with the renderer's state.
 */
package app.ui

import android.widget.Toast
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.ExportActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.ExportRenderer
import sn.m_2
import yads.af_2
import yads.ce2
import yads.kb0
import yads.km_2
import yads.kz
import yads.me2
import yads.mf1
import yads.qv2
import yads.ye_2
import yads.zn0

public class CallbackAdapter(val target: Any, val kind: Int) :
    f.b_2<Any>,
    mf1,
    kz,
    ExportRenderer.Listener {
    override fun e() {
        qv2.a(target as km_2)
    }

    /**
     * Only kind 1 goes to kb0.a. Every other value, including 0 or a negative, goes to zn0.c.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> kb0.a(target as ye_2, value as af_2)
            else -> zn0.c(target as ce2, value as me2)
        }
    }

    /**
     * This is the code DeleteAccountWebViewClient passes to setResult. Any other Int is ignored,
     * and a non-Int result throws on the cast.
     */
    override fun onActivityResult(result: Any) {
        val callback = target as l0.d_2
        // 1347566 is the result code set once the account deletion form was submitted
        if ((result as Int) == 1347566) {
            callback.invoke()
        }
    }

    override fun onRenderStateChanged(state: ExportRenderer.State) {
        if (state == ExportRenderer.State.Running) {
            (this.target as ExportActivity).isRendering = true
        } else if (state is ExportRenderer.State.Done) {
            val exportActivity = this.target as ExportActivity
            exportActivity.isRendering = false
            val path = state.path
            // Path and project id are stored even when the activity is already destroyed; only the
            // UI calls below are skipped.
            exportActivity.renderedPath = path
            exportActivity.renderedProjectId = state.projectId
            if (!exportActivity.isDestroyed) {
                exportActivity.onRenderFinished()
                val action = exportActivity.pendingAction
                // Cleared before performAction, so one render runs each pending action at most
                // once.
                exportActivity.pendingAction = null
                if (action != null) {
                    exportActivity.performAction(action, path)
                }
            }
        } else if (state == ExportRenderer.State.Failed) {
            val exportActivity = this.target as ExportActivity
            exportActivity.isRendering = false
            if (!exportActivity.isDestroyed) {
                exportActivity.onRenderFinished()
                val action = exportActivity.pendingAction
                exportActivity.pendingAction = null
                // With a pending action, only that action's progress is reset. Otherwise every
                // action whose flag is still set is reset.
                if (action != null) {
                    exportActivity.setActionInProgress(action, false)
                } else {
                    if (exportActivity.isSaving) {
                        exportActivity.setActionInProgress(ExportActivity.ExportAction.SAVE, false)
                    }
                    if (exportActivity.isSharingWhatsapp) {
                        exportActivity.setActionInProgress(ExportActivity.ExportAction.SHARE_WHATSAPP, false)
                    }
                    if (exportActivity.isSharingInstagram) {
                        exportActivity.setActionInProgress(ExportActivity.ExportAction.SHARE_INSTAGRAM, false)
                    }
                    if (exportActivity.isSharingTiktok) {
                        exportActivity.setActionInProgress(ExportActivity.ExportAction.SHARE_TIKTOK, false)
                    }
                    if (exportActivity.isSharingGeneric) {
                        exportActivity.setActionInProgress(ExportActivity.ExportAction.SHARE_GENERIC, false)
                    }
                }
                // Only a failure with a pending action shows the toast.
                if (action != null) {
                    Toast.makeText(
                        exportActivity,
                        R.string.toast_save_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            throw m_2()
        }
    }
}
