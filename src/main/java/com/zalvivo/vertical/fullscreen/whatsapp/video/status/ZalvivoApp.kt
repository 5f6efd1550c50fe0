/*
 * Sets up the process: initializing the class's companion loads the yrf native library and calls
 * gho.z(true) before any instance exists; onCreate then stores the static instance, initializes
 * PhUtils and applies its night mode.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status

import android.app.Application
import bin.ghost.gho
import h.a.a.a.f_2
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils

class ZalvivoApp : Application() {

    /** The legacy in-app billing (the Checkout library) that PurchaseProActivity uses. */
    @JvmField
    val billing = f_2(this)

    companion object {
        lateinit var instance: ZalvivoApp

        init {
            System.loadLibrary("yrf")
            gho.z(true)
        }
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        PhUtils.initialize(this)

        PhUtils.setNightMode()

    }
}
