package color

import androidx.compose.ui.graphics.Color

/**
 * Parses a hex color string into a [Color].
 * Supports formats:
 * - #RGB or #ARGB (shorthand, alpha assumed 255 if RGB)
 * - #RRGGBB (assumes alpha 255)
 * - #AARRGGBB (with explicit alpha)
 * @param colorString The hex color string.
 * @return The parsed color.
 * @throws IllegalArgumentException If the hex string is invalid.
 */
fun parseHexColor(colorString: String): Color {
    val cleanString = colorString.removePrefix("#")
    return when (cleanString.length) {
        3 -> { // #RGB -> #FFRRGGBB
            val r = cleanString[0].toString()
            val g = cleanString[1].toString()
            val b = cleanString[2].toString()
            // Each digit is doubled and full alpha prepended, so "#F80" becomes "FFFF8800" before
            // parsing as a 32-bit ARGB value.
            Color("FF$r$r$g$g$b$b".toLong(radix = 16))
        }

        4 -> { // #ARGB -> #AARRGGBB
            val a = cleanString[0].toString()
            val r = cleanString[1].toString()
            val g = cleanString[2].toString()
            val b = cleanString[3].toString()
            // Here the first digit is alpha and is doubled like the rest, so "#8F00" becomes
            // "88FF0000", half-transparent red.
            Color("$a$a$r$r$g$g$b$b".toLong(radix = 16))
        }

        6 -> Color("FF$cleanString".toLong(radix = 16)) // #RRGGBB -> #AARRGGBB
        // A non-hex character in any branch makes toLong throw NumberFormatException, which is an
        // IllegalArgumentException as documented.
        8 -> Color(cleanString.toLong(radix = 16)) // #AARRGGBB
        else -> throw IllegalArgumentException("Invalid hex color format: $colorString")
    }
}

/**
 * Resolves a color string like [parseDualColor] does, falling back to black
 * when the string cannot be parsed.
 */
fun resolveColor(colorString: String, isDark: Boolean): Color {
    // Any parse failure, including a bad pair or bad hex digits, is caught here so callers never
    // see an exception.
    val result = runCatching { parseDualColor(colorString, isDark) }
    val gradient = if (result.isFailure) {
        println("Failed to resolve color: $colorString")
        Color.Black
    } else {
        result.getOrThrow()
    }
    return gradient
}

/**
 * Parses either a single hex color or a "#COLOR|#COLOR" pair,
 * picking the second color of the pair when [isDark] is set.
 */
fun parseDualColor(colorString: String, isDark: Boolean): Color {
    // A "|" is only treated as a pair separator when the string also starts with "#"; otherwise
    // the last branch rejects it.
    if (colorString.startsWith("#") && colorString.contains("|")) {
        val parts = colorString.split("|")
        if (parts.size == 2) {
            // Both halves are parsed even though one is returned, so an invalid half fails the
            // whole string in either mode.
            val color1 = parseHexColor(parts[0])
            val color2 = parseHexColor(parts[1])
            return if (isDark) color2 else color1
        } else {
            throw IllegalArgumentException("Invalid dual color format (expected #COLOR|#COLOR): $colorString")
        }
    } else if (colorString.startsWith("#")) {
        return parseHexColor(colorString)
    } else {
        throw IllegalArgumentException("Invalid color format: $colorString")
    }
}
