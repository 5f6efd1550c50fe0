/*
 * Converts between charset coders and the buffer types used here, and picks a theme.
 * decodeToString uses only the decoder's charset: UTF-8 input goes through SourceText.readString,
 * and any other charset has its bytes read whole into a String. encodeToBuffer encodes a character
 * range into a fresh ByteBuilder. getSystemTheme prefers the app's night-mode setting over the
 * device configuration.
 */
package app.text

import android.content.Context
import appcompat.NightModeSettings
import buffers.ByteBuilder
import buffers.DecodeResult
import charsets.CharsetConstants
import encoding.CharsetEncoding
import sourcebytes.SourceBytes
import sourcechecks.SourceChecks
import sourcetext.SourceText
import theme.ThemeMode
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder

fun CharsetDecoder.decodeToString(input: DecodeResult): String {
    // The cap keeps toInt from wrapping: a 3_000_000_000-byte buffer gives capacity 2_147_483_647,
    // not a negative number.
    val bufferedSize: Long = minOf(Int.MAX_VALUE.toLong(), input.buffer.size)
    val capacity: Int = bufferedSize.toInt()
    val builder: StringBuilder = StringBuilder(capacity)
    if (charset() == CharsetConstants.UTF_8) {
        val text = SourceText.readString(input)
        builder.append(text)
    } else {
        SourceChecks.ensureReadable(input)
        val bytes: ByteArray = SourceBytes.readByteArray(input, -1)
        val charset = charset()
        builder.append(String(bytes, charset))
    }

    return builder.toString()
}


fun CharsetEncoder.encodeToBuffer(
    input: CharSequence,
    startIndex: Int,
    endIndex: Int
): ByteBuilder {
    var inStart: Int = startIndex
    val sink: ByteBuilder = ByteBuilder()
    // When startIndex >= endIndex nothing is encoded, and an empty ByteBuilder is returned.
    if (startIndex < endIndex) {
        do {
            val bytes: ByteArray = CharsetEncoding.encodeToByteArray(this, input, inStart, endIndex)
            sink.write(bytes.size, bytes)
            val length: Int = bytes.size
            check(length >= 0)

            // Each call encodes the whole remaining range, so the position moves to its end.
            inStart = endIndex
        } while (inStart < endIndex)
    }

    return sink
}

fun getSystemTheme(context: Context): ThemeMode {
    val nightMode: Int = NightModeSettings.defaultNightMode
    return when (nightMode) {
        1 -> ThemeMode.LIGHT
        2 -> ThemeMode.DARK
        else -> if ((context.getResources().getConfiguration().uiMode and 48) == 32) {
            ThemeMode.DARK
        } else {
            ThemeMode.LIGHT
        }
    }
}
