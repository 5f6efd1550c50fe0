package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import androidx.media3.effect.SeparableConvolutionShaderProgram
import androidx.media3.effect.ConvolutionFunction1D
import androidx.media3.effect.GaussianFunction
import androidx.media3.effect.GlShaderProgram
import androidx.media3.effect.SeparableConvolution
import androidx.media3.common.util.Size

/**
 * Video blur using separable Gaussian convolution.
 * Fields are volatile so blur can be updated while frames are being processed.
 *
 * Sigma is scaled in configure() by the longer frame edge relative to 720px.
 */
class LiveBlurEffect : SeparableConvolution() {
    /** Gaussian sigma before resolution scaling. */
    @Volatile var sigma: Float = LiveVideoFilterEffects.blurSigma(100)

    @Volatile var enabled: Boolean = false
    @Volatile private var resolutionScale: Float = 1f

    override fun getDurationAfterEffectApplied(durationUs: Long): Long = durationUs

    /**
     * Always false, so the shader stays in the chain while blur is off and enabled can flip
     * between frames.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean = false

    override fun getConvolution(timeUs: Long): ConvolutionFunction1D = convolutionForCurrentState()

    private fun convolutionForCurrentState(): ConvolutionFunction1D {
        if (!enabled) return IdentityConvolution
        // Example: a 1080x1920 frame gives scale 1920/720 ≈ 2.67, so sigma 4 becomes ≈ 10.7. The
        // 0.1 floor keeps sigma above zero.
        val scaledSigma = (sigma * resolutionScale).coerceAtLeast(0.1f)
        return GaussianFunction(scaledSigma)
    }

    override fun toGlShaderProgram(context: Context, useHdrColorTransfer: Boolean): GlShaderProgram =
        SeparableConvolutionShaderProgram(context, useHdrColorTransfer, LiveBlurConvolutionProvider())

    inner class LiveBlurConvolutionProvider : ConvolutionFunction1D.Provider {
        override fun configure(inputSize: Size): Size {
            // Scale sigma relative to a 720px reference edge.
            val renderEdge = maxOf(inputSize.width, inputSize.height).coerceAtLeast(1)
            // Written here and read on every frame, hence the volatile field.
            resolutionScale = renderEdge / AUTHORING_REFERENCE_EDGE_PX
            return inputSize
        }

        // Rebuilt per frame so changes to sigma and enabled apply live.
        override fun getConvolution(timeUs: Long): ConvolutionFunction1D = convolutionForCurrentState()
    }

    companion object {
        private const val AUTHORING_REFERENCE_EDGE_PX = 720f
    }
}
