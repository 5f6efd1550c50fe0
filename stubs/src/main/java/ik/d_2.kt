/*
 * Stand-in for the monetisation SDK's permission requester, under its shrunk name: request() asks for
 * the permissions through the activity's result API and reports to f (all granted), h (a rationale
 * should be shown first), g (denied, also when the dialog closed without an answer) or i (denied;
 * true when the denial is permanent).
 */
package ik

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class d_2(val activity: AppCompatActivity, val permissions: Array<String>) {
    @JvmField
    val b: Context = activity

    @JvmField
    var f: ((d_2) -> Unit)? = null

    @JvmField
    var g: ((d_2, Map<String, Boolean>) -> Unit)? = null

    @JvmField
    var h: ((d_2, List<String>) -> Unit)? = null

    @JvmField
    var i: ((d_2, Map<String, Boolean>, Boolean) -> Unit)? = null

    private var rationaleShown = false

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        // An empty result (the dialog closed without an answer) is a denial, not a permanent one.
        if (result.isNotEmpty() && result.values.all { it }) {
            f?.invoke(this)
        } else {
            val permanent = result.isNotEmpty() && result.filterValues { !it }.keys.none { activity.shouldShowRequestPermissionRationale(it) }
            g?.invoke(this, result)
            i?.invoke(this, result, permanent)
        }
    }

    fun request() {
        val missing = permissions.filter { !h_2.b(b, it) }
        when {
            missing.isEmpty() -> f?.invoke(this)
            !rationaleShown && h != null && missing.any { activity.shouldShowRequestPermissionRationale(it) } -> {
                rationaleShown = true
                h?.invoke(this, missing)
            }
            else -> launcher.launch(missing.toTypedArray())
        }
    }

    fun isGranted(): Boolean = permissions.all { b.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
