/*
 * Keeps PHSplashActivity's splash behaviour and only sets activity_splash as the content view
 * after the parent's onCreate has run.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.os.Bundle
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zipoapps.teldeza.ui.splash.PHSplashActivity

class SplashActivity : PHSplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }

}
