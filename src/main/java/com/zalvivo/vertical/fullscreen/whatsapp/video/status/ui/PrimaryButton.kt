/*
 * Styles a text view in code as the primary action button, with the primary background drawable, a
 * centred label, clickable and focusable state, a semi-bold font, and on-primary text colour at
 * 14sp.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

class PrimaryButton(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs, 0) {

    init {
        setBackgroundResource(R.drawable.bg_btn_primary)
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        includeFontPadding = false
        // The 48dp minimum height and 16dp side padding are converted to pixels with the screen
        // density; the top and bottom padding from inflation are kept.
        minHeight = Math.round(48 * resources.displayMetrics.density)
        val sidePadding = Math.round(16 * resources.displayMetrics.density)
        setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)
        setTextAppearance(R.style.TextAppearance_Zalvivo_TitleSmallEmphasized)
        ResourcesCompat.getFont(context, R.font.inter_semibold)?.let { typeface = it }
        setTextColor(ContextCompat.getColor(context, R.color.on_primary))
        // This runs after setTextAppearance, so the explicit 14sp overrides the size the style
        // sets.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }
}
