/*
 * Click handler for one option of a StringPickerDialog. It stores the option's string as the
 * picker's selected value before calling confirm, so confirm sees the new value.
 */
package dialogs;

import android.view.View;

public final class SelectStringClickListener implements View.OnClickListener {
    public final StringPickerDialog picker;
    public final String value;

    public SelectStringClickListener(StringPickerDialog picker, String value) {
        this.picker = picker;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        picker.selectedValue = value;
        picker.confirm();
    }
}
