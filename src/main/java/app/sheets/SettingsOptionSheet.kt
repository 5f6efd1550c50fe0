/*
 * Shows a titled bottom sheet of options built from two parallel string-array resources, labels
 * and values, and tracks one selected value. onCreate optionally caps the list height and styles
 * the window. It then resolves selectedValue against the values, inflates one tappable row per
 * label and draws the ticks. Rows, buttons, show and cancel listeners each receive this sheet.
 */
package app.sheets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.ToolbarClickListener
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

open class SettingsOptionSheet(
    context: Context,
    val titleRes: Int,
    val labelsRes: Int,
    val valuesRes: Int,
    val defaultValue: String,
    val listener: OnOptionSelectedListener,
    val limitHeight: Boolean
) : BottomSheetDialog(context) {

    /**
     * Filled from valuesRes in onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var values: Array<String>
    /**
     * Starts as defaultValue and may be replaced in onCreate. updateTicks compares each row's tag
     * against it.
     */
    var selectedValue: String = defaultValue
    /**
     * Rows in label order, kept so updateTicks can restyle them.
     */
    val optionViews = ArrayList<TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_sheet_settings_option)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        if (limitHeight) {
            val scroll = findViewById<View?>(R.id.options_scroll)
            if (scroll != null) {
                // Keep the options list at least 200dp shorter than the screen
                val params = scroll.layoutParams as ConstraintLayout.LayoutParams
                // Example: a density of 2.0 gives avoidPx 400, so on a 1920px screen the cap is
                // 1520px. maxOf keeps the cap at 0 rather than negative. The cast requires the
                // scroll view's parent to be a ConstraintLayout.
                val avoidPx = (200 * context.resources.displayMetrics.density).toInt()
                val screenH = context.resources.displayMetrics.heightPixels
                params.matchConstraintMaxHeight = maxOf(0, screenH - avoidPx)
                scroll.layoutParams = params
            }
        }

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val params = attributes
            params.dimAmount = 0.6f
            attributes = params
        }

        setOnShowListener(SettingsShowListener(this))

        findViewById<TextView?>(R.id.title)?.setText(titleRes)

        val labels = context.resources.getStringArray(labelsRes)
        values = context.resources.getStringArray(valuesRes)

        // Fall back to the first offered value when the current one is not in the list
        if (!values.contains(selectedValue)) {
            // Example: with values [a, b], a selected value of c becomes a. With an empty array,
            // it stays defaultValue.
            selectedValue = values.firstOrNull() ?: defaultValue
        }

        // Without the container, onCreate returns here, so the ticks, both buttons and the cancel
        // listener are never set up.
        val container = findViewById<LinearLayout?>(R.id.options_container) ?: return
        val inflater = LayoutInflater.from(context)

        for ((index, label) in labels.withIndex()) {
            // Labels past the end of values get no row. Values without a matching label are never
            // shown.
            if (index < 0 || index >= values.size) continue
            val value = values[index]
            val item = inflater.inflate(R.layout.item_settings_option, container, false) as TextView
            item.text = label
            // The tag holds the value so updateTicks can match the row. The click listener
            // receives the same value directly.
            item.tag = value
            item.setOnClickListener(OptionClickListener(this, value))
            container.addView(item)
            optionViews.add(item)
        }

        updateTicks()

        findViewById<View?>(R.id.btn_cancel)?.setOnClickListener(ToolbarClickListener(this, 1))
        findViewById<View?>(R.id.btn_accept)?.setOnClickListener(AcceptClickListener(this))
        setOnCancelListener(SettingsCancelListener(this))
    }

    fun updateTicks() {
        // Both drawables are loaded once per call and shared across all rows. The tag is compared
        // by equals, so every row whose value matches gets the selected tick on the start side,
        // and duplicate values tick each matching row.
        val tickSelected = ContextCompat.getDrawable(context, R.drawable.ic_settings_tick_selected)
        val tickUnselected = ContextCompat.getDrawable(context, R.drawable.ic_settings_tick_unselected)
        for (tv in optionViews) {
            val tick = if (tv.tag == selectedValue) tickSelected else tickUnselected
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(tick, null, null, null)
        }
    }

    /**
     * Callback type that takes a chosen value as a string. The sheet only stores it in listener.
     */
    interface OnOptionSelectedListener {
        fun onSelected(value: String)
    }
}
