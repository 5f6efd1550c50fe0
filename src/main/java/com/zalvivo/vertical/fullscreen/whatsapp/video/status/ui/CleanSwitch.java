/*
 * Checkable row that inflates an icon-and-label layout and swaps the icon drawable to show the
 * public checked flag. The constructor reads the initial state and text from
 * StyleAttrs.switchAttrs, applies the state through setChecked, and adds a click listener that
 * flips it. updateIcon alone maps the flag to a drawable.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import attrs.StyleAttrs;

public class CleanSwitch extends LinearLayout {

    public final ImageView icon;
    public TextView label;

    public boolean checked = false;

    public CleanSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.switchAttrs, 0, 0);

        if (a != null) {
            boolean isChecked = a.getBoolean(0, false);
            String text = a.getString(1);

            a.recycle();

            View.inflate(getContext(), 2131558463, this);

            this.icon = findViewById(2131362057);
            this.label = findViewById(2131362058);

            if (text != null && text.length() > 0) {
                label.setText(text);
            } else {
                label.setVisibility(View.GONE);
            }

            setChecked(isChecked);

            // Each click toggles the flag and redraws the icon. Setting another click listener
            // replaces this toggle.
            setOnClickListener(v -> {
                checked = !checked;
                updateIcon();
            });
        } else {
            View.inflate(getContext(), 2131558462, this);
            this.icon = findViewById(2131362057);
            setChecked(checked);
        }
    }

    public final void updateIcon() {
        // findViewById returns null when the id is not in the inflated layout.
        if (this.icon != null) {
            if (checked) {
                icon.setImageDrawable(getResources().getDrawable(2131231019));
            } else {
                icon.setImageDrawable(getResources().getDrawable(2131231020));
            }
        }
    }

    /**
     * Writing checked directly skips the redraw, so use this to keep icon and state in step.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateIcon();
    }
}
