/*
 * Wraps a target as a no-argument function: type 0 calls Media3VideoPlayer.invokePlay on it, and
 * any other type compares its b with a.value?.a?.a.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import l0.h0_2

/** No-argument function object whose result depends on [type]. */
internal class PlaybackCheckFunction(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (type) {
        0 -> Media3VideoPlayer.invokePlay(target as Media3VideoPlayer)
        else -> {
            val s = target as h0_2
            s.b == s.a.value?.a?.a
        }
    }
}
