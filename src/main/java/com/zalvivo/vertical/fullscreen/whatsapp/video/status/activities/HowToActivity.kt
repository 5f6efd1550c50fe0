/*
 * Shows the how-to screen edge to edge with the action bar hidden and insets handled; the back
 * button only finishes the activity.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.handleInsets

/** Explains how to post the exported clip as a fullscreen WhatsApp status. */
class HowToActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and handleInsets runs only after
        // setContentView has put the layout in place.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_how_to)
        supportActionBar?.hide()
        handleInsets()

        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }
}
