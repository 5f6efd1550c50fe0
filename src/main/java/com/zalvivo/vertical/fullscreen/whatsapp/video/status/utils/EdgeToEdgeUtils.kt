package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ensures the missing-method fallback in [safeBarInsets] is reported only once.
 */
private val reportedSystemOverlaysBug = AtomicBoolean(false)

/**
 * Pads `topView` by the top bar inset and `bottomView` by the bottom bar inset.
 * Both default to the first child of the content view, which also receives the listener.
 */
fun Activity.handleInsets(topView: View? = null, bottomView: View? = null) {
    findViewById<ViewGroup>(android.R.id.content)
        ?.getChildAt(0)
        ?.let { decorView ->
            val topPadView = topView ?: decorView
            // With both defaults, one view gets both top and bottom padding; left and right
            // padding are kept.
            val bottomPadView = bottomView ?: decorView
            ViewCompat.setOnApplyWindowInsetsListener(
                decorView
            ) { _, insets ->
                val bars = insets.safeBarInsets()
                // Padding is overwritten, not added to, so repeated inset dispatches don't pile
                // up.
                topPadView.setPadding(
                    topPadView.paddingLeft,
                    bars.top,
                    topPadView.paddingRight,
                    topPadView.paddingBottom
                )
                bottomPadView.setPadding(
                    bottomPadView.paddingLeft,
                    bottomPadView.paddingTop,
                    bottomPadView.paddingRight,
                    bars.bottom
                )
                WindowInsetsCompat.CONSUMED
            }
        }
}

/**
 * Variant for drawer layouts: pads both the main content and the drawer
 * by the top and bottom bar insets.
 */
fun Activity.handleInsetsWithDrawer(
    root: View,
    mainContent: View,
    drawer: View
) {
    ViewCompat.setOnApplyWindowInsetsListener(
        root
    ) { _, insets ->
        val bars = insets.safeBarInsets()
        // Both views get the same top and bottom padding, so the drawer and main content stay
        // aligned.
        mainContent.setPadding(
            mainContent.paddingLeft,
            bars.top,
            mainContent.paddingRight,
            bars.bottom
        )
        drawer.setPadding(
            drawer.paddingLeft,
            bars.top,
            drawer.paddingRight,
            bars.bottom
        )
        WindowInsetsCompat.CONSUMED
    }
}

/**
 * Reads the bar insets for type mask 647. If the platform lacks the method,
 * reports the error once and falls back to the system window insets.
 */
private fun WindowInsetsCompat.safeBarInsets(): Insets =
    try {
        // Only NoSuchMethodError falls back to the system window insets.
        getInsets(647)
    } catch (e: NoSuchMethodError) {
        // compareAndSet lets just the first failing call, across threads, record the error; later
        // calls fall back silently.
        if (reportedSystemOverlaysBug.compareAndSet(false, true)) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        Insets.of(
            systemWindowInsetLeft,
            systemWindowInsetTop,
            systemWindowInsetRight,
            systemWindowInsetBottom
        )
    }
