/* Stand-in for the TeldeZa SDK's warm-start splash: it has nothing to show and finishes. */
package com.zipoapps.teldeza.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class WarmSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
