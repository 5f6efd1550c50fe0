/*
 * Holds a reference to a MainActivity as a public property.
 */
package app.editor

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.MainActivity

class MainActivityRef(val activity: MainActivity)
