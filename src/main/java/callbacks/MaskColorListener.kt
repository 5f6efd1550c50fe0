package callbacks

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

/** The mask colour picker's callback: the editor whose selected mask takes the chosen colour. */
class MaskColorListener(@JvmField val callback: EditorActivity)
