/*
 * Click listener that cancels the permission sheet for kind 2; cancel runs the dialog's cancel
 * path, so its cancel listener fires, unlike dismiss. Other kinds throw.
 */
package com.applovin.impl;

import android.view.View;

import app.sheets.PermissionSheet;

/** Click on a sheet's cancel button: the sheet is cancelled. */
public final class SheetCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SheetCancelClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2:
                ((PermissionSheet) this.target).cancel();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
