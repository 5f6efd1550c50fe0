package app.editor

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

/** Matches mask regions whose id equals the given id. */
class ToolSelectionPredicate(private val toolType: Int) : (Any?) -> Any? {
    /**
     * A value that is not a MaskRegion throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? = (value as EditorActivity.MaskRegion).maskId == toolType
}
