package com.zalvivo.vertical.fullscreen.whatsapp.video.status

import android.app.Application
import bin.ghost.gho
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.PhUtils

class ZalvivoApp : Application() {

    companion object {
        /**
         * Runs once when the class is initialised, before onCreate, so the native library is
         * loaded before gho.z is called.
         */
        init {
            System.loadLibrary("yrf")
            gho.z(true)
        }
    }
    override fun onCreate() {
        super.onCreate()
        // PhUtils is initialised before setNightMode, which is called on it next.
        PhUtils.initialize(this)

        PhUtils.setNightMode()

    }
}
