package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import androidx.media3.effect.ConvolutionFunction1D
import kotlin.math.abs

/**
 * Identity convolution — leaves pixels unchanged when blur is disabled.
 */
internal object IdentityConvolution : ConvolutionFunction1D {
    override fun domainStart(): Float = -0.5f
    override fun domainEnd(): Float = 0.5f
    /**
     * Weight is 1 strictly inside (-0.5, 0.5) and 0 at the ends, so only the centre tap
     * contributes.
     */
    override fun value(samplePosition: Float): Float = if (abs(samplePosition) < 0.5f) 1f else 0f
}
