package teldeza.startup;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ShowDialogListener implements DialogInterface.OnShowListener {

    /**
     * The four fields are captured so the click listener built in onShow receives these same
     * objects.
     */
    public final androidx.appcompat.app.d_2 dialog;
    public final TextInputLayout layout;
    public final AppCompatActivity activity;
    public final TextInputEditText editText;

    public ShowDialogListener(androidx.appcompat.app.d_2 alertDialog, AppCompatActivity appCompatActivity, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.dialog = alertDialog;
        this.editText = textInputEditText;
        this.activity = appCompatActivity;
        this.layout = textInputLayout;
    }


    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        // setOnClickListener replaces the button's current click listener rather than adding
        // another. Each show attaches a new DialogButtonClickListener built from the stored
        // dialog, activity, text field and layout.
        androidx.appcompat.app.d_2 alertDialogStartLikeProDirector = this.dialog;
        // The button listener is attached once the dialog is shown, so the button exists.
        alertDialogStartLikeProDirector.g.i.setOnClickListener(new DialogButtonClickListener(alertDialogStartLikeProDirector, activity, editText, layout));
    }
}
