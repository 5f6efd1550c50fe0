/*
 * Connects a d_2 permission requester to caller-supplied Runnables and to AlertDialogs built from
 * string resources, and checks whether every permission in an array passes h_2.b.
 * createGalleryPermissionRequester stores four lambdas on a new requester, each forwarding to one
 * handler here. The dialog handlers read their Context from the request's b field.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import ik.d_2
import ik.e_2
import ik.f_2
import ik.g_2
import ik.h_2

object PermissionUtils {
    private fun notifyGranted(onGranted: Runnable, request: d_2) {
        onGranted.run()
    }

    @JvmStatic
    fun runIfPresent(callback: Runnable?, request: d_2, result: Map<String, Boolean>) {
        callback?.run()
    }

    /**
     * With showDialog true, this shows the denial dialog and does not run onDenied. Otherwise it
     * runs onDenied if it is non-null.
     */
    @JvmStatic
    fun handlePermissionResult(
        onDenied: Runnable?,
        request: d_2,
        result: Map<String, Boolean>,
        showDialog: Boolean
    ) {
        if (showDialog) {
            val context: Context = request.b
            AlertDialog.Builder(context).setTitle(context.getString(R.string.ph_permission_dialog_title)).setMessage(
                context.getString(
                    R.string.ph_permission_dialog_message
                )
            ).setPositiveButton(
                context.getString(R.string.ph_permission_dialog_positive),
                e_2(context)
            )
                .setNegativeButton(context.getString(R.string.ph_permission_dialog_negative), f_2())
                .create().show()
        } else if (onDenied != null) {
            onDenied.run()
        }
    }

    /**
     * Shows a dialog with only a positive button, whose listener g_2 receives the request.
     */
    @JvmStatic
    fun showRationaleDialog(request: d_2, missingPermissions: List<String>) {
        val context: Context = request.b
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.gallery_permission_title))
            .setMessage(context.getString(R.string.gallery_permission_message))
            .setPositiveButton(context.getString(R.string.gallery_permission_accept), g_2(request))
            .create().show()
    }

    /**
     * JvmOverloads also exposes a three-argument overload to Java, with onDenied left null.
     */
    @JvmStatic
    @JvmOverloads
    fun createGalleryPermissionRequester(
        activity: AppCompatActivity,
        permissions: Array<String>,
        onGranted: Runnable,
        onDenied: Runnable? = null
    ): d_2 {
        val requester = d_2(activity, permissions)
        // Each of f, g, h and i receives a lambda forwarding to one handler, so onGranted and
        // onDenied are captured here.
        requester.f = { request -> notifyGranted(onGranted, request) }
        requester.g = { request, result -> runIfPresent(onDenied, request, result) }
        requester.h = { request, missingPermissions -> showRationaleDialog(request, missingPermissions) }
        requester.i = { request, result, showDialog -> handlePermissionResult(onDenied, request, result, showDialog) }
        return requester
    }

    @JvmStatic
    fun getImagesAndVideoPermissions(): Array<String> = h_2.a(272)

    @JvmStatic
    fun getImagesPermissions(): Array<String> = h_2.a(256)

    @JvmStatic
    val writeStoragePermissions: Array<String>
        get() {
            // From API 29 upward the array is empty, so hasWriteStoragePermission returns true
            // without checking anything.
            if (Build.VERSION.SDK_INT > 28) {
                return emptyArray()
            }
            return arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // Stops at the first permission that h_2.b rejects, and an empty array yields true.
        for (permission in permissions) {
            if (!h_2.b(context, permission)) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun hasWriteStoragePermission(context: Context): Boolean {
        return hasPermissions(context, writeStoragePermissions)
    }
}
