/*
 * Compiles the live filter shaders from raw resources into one GlProgram and draws each input
 * texture as a full-screen quad. The preset and intensity are read from the providers when the
 * program is built and again on every drawFrame, so changes made on the owning effect show up on
 * the next frame without a rebuild. configure records the texel size and keeps the output the same
 * size as the input. Any failure while building, drawing or releasing the program is rethrown as
 * VideoFrameProcessingException.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import android.opengl.GLES20
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.common.VideoFrameProcessingException
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R
import androidx.media3.common.util.Size
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import video.export.FilterPreset
import java.io.BufferedReader
import java.io.InputStreamReader

internal class LiveVideoFilterShaderProgram(
    context: Context,
    useHdr: Boolean,
    private val presetProvider: () -> FilterPreset,
    private val intensityProvider: () -> Float,
) : BaseGlShaderProgram(useHdr, 1) {
    private val glProgram: GlProgram

    init {
        // Any failure while reading or building the shaders is rethrown wrapped in
        // VideoFrameProcessingException.
        try {
            val vertexShaderSource =
                BufferedReader(
                    InputStreamReader(
                        context.resources.openRawResource(R.raw.vertex_shader_live_filter_es2),
                        Charsets.UTF_8,
                    ),
                    8192,
                ).use { it.readText() }
            val fragmentShaderSource =
                BufferedReader(
                    InputStreamReader(
                        context.resources.openRawResource(R.raw.fragment_shader_live_filter_es2),
                        Charsets.UTF_8,
                    ),
                    8192,
                ).use { it.readText() }
            glProgram = GlProgram(vertexShaderSource, fragmentShaderSource)
            // Normalized coordinate bounds supply the four corner vertices that drawFrame renders
            // as one triangle strip.
            glProgram.setBufferAttribute(GlUtil.getNormalizedCoordinateBounds())

            // Identity matrices for both the position and the texture coordinates mean the frame
            // is drawn without any transform or crop.
            val transformationMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", transformationMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", transformationMatrix)
            glProgram.setFloatUniform("uFilterType", shaderFilterType(presetProvider()))
            glProgram.setFloatUniform("uIntensity", intensityProvider().coerceIn(0f, 1f))
        } catch (e: Exception) {
            throw VideoFrameProcessingException(e)
        }
    }

    private fun shaderFilterType(preset: FilterPreset): Float {
        return when (preset) {
            // The shader gets the preset's ordinal as a float, and NONE and BLUR both fall back to
            // GRAYSCALE's number, so reordering FilterPreset changes which filter each number
            // selects.
            FilterPreset.NONE -> FilterPreset.GRAYSCALE.ordinal.toFloat()
            FilterPreset.BLUR -> FilterPreset.GRAYSCALE.ordinal.toFloat()
            else -> preset.ordinal.toFloat()
        }
    }

    override fun configure(inputWidth: Int, inputHeight: Int): Size {
        glProgram.setFloatsUniform(
            "uTexelSize",
            floatArrayOf(1f / inputWidth.coerceAtLeast(1), 1f / inputHeight.coerceAtLeast(1)),
        )
        return Size(inputWidth, inputHeight)
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
        try {
            GLES20.glUseProgram(glProgram.programId)
            GlUtil.checkGlError()
            glProgram.setFloatUniform("uFilterType", shaderFilterType(presetProvider()))
            // Clamping again is needed because only the constructor of LiveVideoFilterEffect
            // clamps intensity, while later direct writes are not clamped.
            glProgram.setFloatUniform("uIntensity", intensityProvider().coerceIn(0f, 1f))
            glProgram.setSamplerTexIdUniform(inputTexId, 0, "uTexSampler")
            glProgram.bindAttributesAndUniforms()
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        } catch (e: Exception) {
            throw VideoFrameProcessingException(e)
        }
    }

    override fun release() {
        // The base class is released first, and then the GL program created in init is deleted.
        super.release()
        try {
            GLES20.glDeleteProgram(glProgram.programId)
            GlUtil.checkGlError()
        } catch (e: Exception) {
            throw VideoFrameProcessingException(e)
        }
    }
}
