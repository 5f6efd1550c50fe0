/*
 * Clips a view to a rounded outline by its position: a standalone view rounds all corners, and a
 * first view extends its rect radius pixels past the right edge so only its left corners look
 * rounded. Any other view extends past the left edge instead, so only its right corners look
 * rounded.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

 class EditorRoundedOutlineProvider(
    private val radius: Float,
    private val isFirst: Boolean,
    private val isLast: Boolean
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {

        val r = radius.toInt()

        when {
            // STANDALONE — full rounded rect
            isFirst && isLast -> {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
            // First — round left only
            isFirst -> {

                outline.setRoundRect(0, 0, view.width + r, view.height, radius)
            }
            // Last — round right only
            else -> {
                outline.setRoundRect(-r, 0, view.width, view.height, radius)
            }
        }

    }
}
