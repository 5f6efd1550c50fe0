/*
 * A Media3 GlEffect that draws the preset filter through LiveVideoFilterShaderProgram. It passes
 * lambdas rather than values, so later writes to preset or intensity reach frames that are already
 * rendering.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import video.export.FilterPreset

/**
 * Media3 video filter using LiveVideoFilterShaderProgram.
 */
class LiveVideoFilterEffect(
    preset: FilterPreset,
    intensity: Float,
) : GlEffect {
    /**
     * Only the constructor maps BLUR to GRAYSCALE; later assignments are stored as given.
     */
    @Volatile var preset: FilterPreset =
        if (preset == FilterPreset.BLUR) FilterPreset.GRAYSCALE else preset

    @Volatile var intensity: Float = intensity.coerceIn(0f, 1f)

    override fun getDurationAfterEffectApplied(durationUs: Long): Long = durationUs

    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return preset.isNone || intensity <= 0f
    }

    override fun toGlShaderProgram(context: Context, useHdrColorTransfer: Boolean): GlShaderProgram {
        return LiveVideoFilterShaderProgram(
            context = context,
            useHdr = useHdrColorTransfer,
            presetProvider = { preset },
            intensityProvider = { intensity },
        )
    }
}
