/*
 * Two-role callback over a target and an int. As a ViewCommand it calls w with the value on a
 * SideSheetBehavior, and as mf1 it passes both to kb0.b along with the af_2 argument.
 */
package app.callbacks;

import accessibility.ViewCommand;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class SideSheetClick implements mf1, ViewCommand {
    public final Object target;
    public final int value;

    public SideSheetClick(Object target, int value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public boolean perform(View view) {
        ((SideSheetBehavior) this.target).w(this.value);
        // Always returns true, reporting the command as handled whatever w does.
        return true;
    }

    @Override
    public void invoke(Object obj) {
        kb0.b((ye_2) this.target, this.value, (af_2) obj);
    }
}
