/*
 * Serves two click roles chosen by kind. Kind 0 resets the editor zoom to 100 through
 * setZoomPercent. Any other kind clears the text of a ClearTextDelegate's EditText and refreshes
 * its icon state.
 */
package app.editor;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity;

import textfield.ClearTextDelegate;

public final class TagClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public TagClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> EditorActivity.setZoomPercent(100, (EditorActivity) target);
            default -> {
                ClearTextDelegate tagView = (ClearTextDelegate) target;
                EditText text = tagView.editText;
                // With no editText, nothing happens and refreshIconState is skipped too; a null
                // Editable skips only the clear.
                if (text != null) {
                    Editable editable = text.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    tagView.refreshIconState();
                }
            }
        }
    }
}
