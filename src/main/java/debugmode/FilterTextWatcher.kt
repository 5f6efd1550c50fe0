/*
 * Forwards each edit of the filter field to the dialog's filterFlow, where the debouncing happens.
 * The other callbacks do nothing.
 */
package debugmode

import android.text.Editable
import android.text.TextWatcher

internal class FilterTextWatcher(private val dialog: DebugModeDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.filterFlow.value = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {}
}
