/*
 * Passes every argument unchanged to SettingsOptionSheet and adds no behavior, so it differs from
 * that class only by its type.
 */
package app.sheets

import android.content.Context

class FormatOptionSheet(
    context: Context,
    titleRes: Int,
    labelsRes: Int,
    valuesRes: Int,
    defaultValue: String,
    listener: SettingsOptionSheet.OnOptionSelectedListener,
    limitHeight: Boolean
) : SettingsOptionSheet(context, titleRes, labelsRes, valuesRes, defaultValue, listener, limitHeight)
