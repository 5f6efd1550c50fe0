/* Stand-in for the TeldeZa SDK's configuration: the activity classes and the options map the app hands over. */
package com.zipoapps.teldeza.configuration.appconfig

import android.os.Bundle
import rate.RateBarColors
import teldeza.startup.ConfigKeys

class TeldeZaConfiguration(
    val mainActivityClass: Class<*>,
    val introActivityClass: Class<*>?,
    val warmSplashActivityClass: Class<*>,
    val startLikeProActivityClass: Class<*>?,
    val startLikeProActivityLayout: IntArray,
    val relaunchPremiumActivityLayout: IntArray,
    val relaunchOneTimeActivityLayout: IntArray,
    val useTestAds: Boolean,
    val isDebugMode: Boolean,
    val rateBarColors: RateBarColors,
    val adManagerTestAds: Bundle,
    val options: Map<String, Any>,
    val pushMessageListener: Any?,
) {
    fun get(key: ConfigKeys): String = options[key.key]?.toString() ?: ""

    fun getOrNull(key: ConfigKeys): String? = options[key.key]?.toString()?.takeIf { it.isNotEmpty() }
}
