/*
 * Lets the Done key clear focus from the owner dialog's hex field and consume the action. Any
 * other action returns false, so default handling proceeds.
 */
package app.sheets

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.ColorPickerDialog

class HexEditorActionListener(private val owner: ColorPickerDialog) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.hexInput.clearFocus()
            return true
        }
        return false
    }
}
