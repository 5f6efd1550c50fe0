package com.applovin.impl;

import android.view.View;

import app.sheets.PermissionSheet;

/** Click on a sheet's cancel button: the sheet is cancelled. */
public final class u9_2 implements View.OnClickListener {
    // a selects the action, b is its target.
    public final int a;
    public final Object b;

    public u9_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2:
                ((PermissionSheet) this.b).cancel();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.a);
        }
    }
}
