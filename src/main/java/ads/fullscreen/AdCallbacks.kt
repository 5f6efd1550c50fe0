/*
 * Callbacks a loading ad reports: load started, loaded, and a failure.
 */
package ads.fullscreen

import android.app.Activity
import ads.AdError

interface AdCallbacks {

    fun onAdLoaded()

    fun onAdShown(win: Activity, cb: AdError.LoadFailed)

    fun onLoadingStarted()
}
