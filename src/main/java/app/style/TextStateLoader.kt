/*
 * Fetches a FontFamily through FontProvider for the given text and a single weight, then writes it
 * into the MutableState that readers observe.
 */
package app.style

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.font.FontProvider

class TextStateLoader(
    private val text: String?,
    private val style: FontWeight?,
    private val styleSource: app.style.TextStyle?,
    private val fetcher: FontProvider,
    private val resultState: MutableState<FontFamily>
)
{
    suspend fun load() {
        if (text == null) return

        // The explicit weight wins, then styleSource's weight, then Normal; a null text has
        // already returned, leaving resultState unchanged.
        val resolvedStyle = style
            ?: styleSource?.fontWeight
            ?: FontWeight.Normal

        val weights = listOf(resolvedStyle)
        resultState.value = fetcher.loadFontFamily(text, weights)
    }
}
