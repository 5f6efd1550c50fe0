/* Stand-in for the TeldeZa SDK's splash screen: shows the subclass's layout, then starts the main activity that the configuration names and finishes. */
package com.zipoapps.teldeza.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zipoapps.teldeza.TeldeZa

open class PHSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Handler(Looper.getMainLooper()).post {
            startActivity(Intent(this, TeldeZa.getInstance().configuration.mainActivityClass))
            finish()
        }
    }
}
