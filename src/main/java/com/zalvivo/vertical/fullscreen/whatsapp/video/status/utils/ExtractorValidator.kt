package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import c6.p_2
import c6.t_2
import com.yandex.div.internal.parser.ValueValidator
import j7.y_2
import q6.g_2
import sk.c_2
import sk.e_2

/** Extractor factory, ID3 frame filter and value validator; the validation depends on [type]. */
internal class ExtractorValidator(
    @JvmField val type: Int,
) : t_2, g_2.a_2, ValueValidator<Any> {

    override fun isValid(value: Any): Boolean = when (type) {
        // Type 3 requires a positive Double; every other type requires a non-negative Long. A
        // value of the wrong type throws ClassCastException.
        3 -> (value as Double) > 0.0
        else -> (value as Long) >= 0L
    }

    override fun createExtractors(): Array<p_2> {
        return arrayOf(y_2())
    }

    // Accepts "COMM" and "MLLT" frames; with flag 2 the fourth character is not checked.
    override fun a(flag: Int, byte0: Int, byte1: Int, byte2: Int, byte3: Int): Boolean {
        // The bytes are ASCII character codes of the frame ID.
        return byte0 == 67 && byte1 == 79 && byte2 == 77 &&
            (byte3 == 77 || flag == 2) ||
            byte0 == 77 && byte1 == 76 && byte2 == 76 &&
            (byte3 == 84 || flag == 2)
    }

    companion object {
        @JvmStatic
        fun <R, K : Any> validate(
            function: e_2<R, K>,
            key: String,
            resolver: c_2,
            property: e_2<R, K>,
            typeHelper: String,
        ): K = resolver.f(property)

        @JvmStatic
        fun concat(left: String, right: String): String = left + right
    }
}
