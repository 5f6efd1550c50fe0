/* Stand-in for the monetisation SDK's permission helper, under its shrunk name: the media permissions for a set of flags (256 images, 16 videos), and a grant check. */
package ik

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object h_2 {
    @JvmStatic
    fun a(flags: Int): Array<String> {
        if (Build.VERSION.SDK_INT < 33) return arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        val list = ArrayList<String>()
        if (flags and 256 != 0) list.add(Manifest.permission.READ_MEDIA_IMAGES)
        if (flags and 16 != 0) list.add(Manifest.permission.READ_MEDIA_VIDEO)
        return list.toTypedArray()
    }

    @JvmStatic
    fun b(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
