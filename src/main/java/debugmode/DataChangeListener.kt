/*
 * Callback for views that redraw when the stored log changes.
 */
package debugmode

internal interface DataChangeListener {
    fun onDataChanged()
}
