/*
 * Sets up a shared blur effect and a shared artistic filter effect for one preset and intensity
 * percent, and returns both.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import androidx.media3.effect.GlEffect
import b5.p_2
import video.export.FilterPreset

object LiveVideoFilterEffects {
    /** Max blur sigma. */
    const val BLUR_SIGMA_MAX = 4f

    /**
     * Maps 0 to 100 onto sigma: 50 gives 2.0, and 0 gives the 0.1 floor.
     */
    fun blurSigma(intensity: Int): Float =
        (intensity.coerceIn(0, 100) * BLUR_SIGMA_MAX / 100f).coerceAtLeast(0.1f)

    internal fun createStableGraph(
        blur: LiveBlurEffect,
        artistic: LiveVideoFilterEffect,
        preset: FilterPreset,
        intensityPercent: Int,
    ): List<p_2> {
        val intensity = intensityPercent.coerceIn(0, 100)
        if (preset.isNone || intensity <= 0) {
            return emptyList()
        }
        if (preset == FilterPreset.BLUR) {
            blur.enabled = true
            blur.sigma = blurSigma(intensity)
            artistic.intensity = 0f
        } else {
            blur.enabled = false
            artistic.preset = preset
            artistic.intensity = intensity / 100f
        }
        // Both instances are returned, mutated in place, so the graph keeps its shape while only
        // one effect does any work.
        return listOf<GlEffect>(blur, artistic)
    }
}
