package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import ik.d_2
import rm.u_2

/** Two-argument function object whose result depends on [type]. */
internal class DualArgFunction(@JvmField val type: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?): Any? = when (type) {
        // Type 0 shows the gallery permission dialog; any other type indexes the array a by p1.
        0 -> PermissionUtils.showRationaleDialog(p0 as d_2, p1 as List<String>)
        else -> (p0 as u_2).a[p1 as Int]
    }
}
