/*
 * Holds a reference to a FullscreenVideoActivity as a public property.
 */
package app.editor

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.FullscreenVideoActivity

class FullscreenActivityRef(
    val activity: FullscreenVideoActivity
)
