/*
 * Gathers small standalone helpers: display density with font scaling, packing a header into three
 * byte arrays, a frame duration computed from two header bytes, a feature lookup by public name, a
 * printable-text check on a buffer, and the current wall-clock time.
 */
package androidx.work

import android.content.Context
import features.BaseFeature
import features.Feature
import features.FeatureList
import fontscale.ScaleConverters
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import kotlin.math.min
import okio.Buffer
import units.LinearScaleConverter
import units.ScaledDensity

object CodecUtils {

    fun createDisplayMetrics(context: Context): ScaledDensity {
        val fontScale = context.getResources().getConfiguration().fontScale
        // Uses the ScaleConverters converter for this font scale and falls back to a
        // LinearScaleConverter when none is returned.
        return ScaledDensity(
            context.getResources().getDisplayMetrics().density,
            fontScale,
            ScaleConverters.forScale(fontScale) ?: LinearScaleConverter(fontScale)
        )
    }

    fun buildOpusHeaderPackets(bytes: ByteArray): ArrayList<ByteArray> {
        // Reads bytes 10 and 11 as an unsigned little-endian 16-bit value, then multiplies by
        // 1,000,000,000 and divides by 48,000; for example 312 gives 6,500,000. The input needs at
        // least 12 bytes.
        val i = ((bytes[10].toInt() and 0xff) or ((bytes[11].toInt() shl 8) and 0xff00))
        val durationUsingSilenceSamples = (i.toLong() * 1000000000) / 48000
        val identificationHeader: ByteArray = bytes
        // Both longs go into 8-byte arrays in the platform's native byte order.
        val codecSpecificNanos: ByteArray = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(durationUsingSilenceSamples).array()
        val seekPreroll80msInNanos: ByteArray = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(2500L * 32000).array() // 80 ms in nanoseconds
        return arrayListOf(identificationHeader,codecSpecificNanos,seekPreroll80msInNanos)
    }

    fun computeTocFrameDuration(firstByte: Byte, secondByte: Byte): kotlin.Long {
        // The low two bits of the first byte give the frame count (0 gives 1, 1 or 2 give 2, 3
        // reads the low six bits of the second byte), and bits 3 to 7 choose the per-frame value.
        // For example, 0xFF with second byte 0x05 gives 5 frames times 2500 shl 3, which is
        // 100000.
        val toc = 0xFF and firstByte.toInt()
        val frameSizeLength =
            when (0x3 and firstByte.toInt()) {
                0 -> 1
                1 -> 2
                2 -> 2
                else -> secondByte.toInt() and 0x3F
            }

        var frameSizeHomeValue = ((toc shr 3) and 0x3)

        return frameSizeLength.toLong() * (toc shr 3).let { config ->
            when {
                config >= 16 -> 2500 shl frameSizeHomeValue
                config >= 12 -> 10000 shl (config and 0x1)
                frameSizeHomeValue == 3 -> 60000
                else -> 10000 shl frameSizeHomeValue
            }
        }
    }

    fun isFeatureSupported(featureName: String): Boolean {
        // Touches the feature constants so that they are registered before the lookup.
        val registered: BaseFeature.ApiLevelFeature = FeatureList.FIRST
        // Collects every registered feature with that public name; an unknown name throws, and the
        // result is true if any match is supported.
        val featureSet = HashSet<Feature>()
        for (feature in Collections.unmodifiableSet(BaseFeature.REGISTERED)) {
            if (feature.publicName() == featureName) featureSet.add(feature)
        }
        if (featureSet.isEmpty())  throw RuntimeException("Unknown feature $featureName")
        for (feature in featureSet) if (feature.isSupported()) return true
        return false
    }

    private const val MAX_TEST_POINTS: Int = 64
    private const val MAX_CODE_POINTS: Int = 16

    fun isPrintableText(buffer: Buffer): Boolean {
        try {
            // Copies at most 64 bytes without consuming the source, then checks up to 16 code
            // points; a non-whitespace control character gives false, and an empty buffer gives
            // true.
            val byteCount = min(buffer.size, MAX_TEST_POINTS.toLong())
            val codePointCandidateBuffer: Buffer = Buffer()
            buffer.copyTo(codePointCandidateBuffer, 0L, byteCount)
            for (i in 0 until MAX_CODE_POINTS) {
                if (codePointCandidateBuffer.exhausted()) break
                val codePoint: Int = codePointCandidateBuffer.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            // Expected.
        }
        // A read that ends in EOFException counts as not printable.
        return false
    }

    fun now() = java.lang.System.currentTimeMillis()

}
