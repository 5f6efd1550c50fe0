/* Stand-in for Material's password-toggle end icon delegate: the field it masks and its icon refresh. */
package textinput;

import android.widget.EditText;

public class PasswordToggleHost {
    public EditText passwordField;

    /** Redraws the toggle icon after the masking changed; a plain field has no icon. */
    public void refresh() {
    }
}
