/*
 * Compound button that inflates an icon-and-label layout into itself and styles both from
 * attributes read through StyleAttrs.buttonAttrs. All values are read before the children exist.
 * setText and applyDisabledStyle later act on the same two children.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import attrs.StyleAttrs;

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R;

public class CleanButton extends LinearLayout {

    public final ImageView icon;
    public final TextView label;

    public CleanButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indexes follow StyleAttrs.buttonAttrs: 0 text color, 1 image, 2 text, 3 hide-icon flag.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.buttonAttrs, 0, 0);

        if (a != null) {
            String text = a.getString(2);
            int imageResource = a.getResourceId(1, 0);
            int textColor = a.getColor(0, Color.WHITE);
            boolean hideIcon = a.getBoolean(3, false);

            // Values are copied out first because a recycled TypedArray must not be read again.
            a.recycle();

            View.inflate(getContext(), 2131558462, this);

            label = findViewById(R.id.Label);
            icon = findViewById(R.id.Icon);

            setText(text);
            // 0 is the default when the attribute is absent, so the layout's own image is kept.
            if (imageResource != 0) {
                icon.setImageResource(imageResource);
            }
            label.setTextColor(textColor);

            if (hideIcon) {
                icon.setVisibility(View.GONE);
            }
        } else {
            View.inflate(getContext(), 2131558462, this);
            label = findViewById(R.id.Label);
            icon = findViewById(R.id.Icon);
        }
    }

    public void setText(String text) {
        // Null or empty text hides the label, and nothing here shows it again.
        if (text != null && text.length() > 0) {
            label.setText(text);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    /**
     * Tints both children the same color and disables the view, with no matching restore.
     */
    public final void applyDisabledStyle() {
        label.setTextColor(getResources().getColor(R.color.clean_button_disabled));
        icon.setColorFilter(getResources().getColor(R.color.clean_button_disabled));

        setEnabled(false);
    }
}
