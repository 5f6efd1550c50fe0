/*
 * Turns user moves of the rotate slider into the editor's rotation: the angle is normalized and
 * stored, the frame transform is reapplied, and the angle label and save button are refreshed.
 */
package app.callbacks2

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class RotateSeekListener(
    val editor: EditorActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Ignores changes not made by the user and any made while updatingRotateSlider is set.
        if (!fromUser || editor.updatingRotateSlider) {
            return
        }

        editor.rotationSteps = EditorActivity.normalizeAngle(progress)
        editor.applyFrameTransform()
        editor.updateRotateAngleUi(false)
        editor.updateSaveVisibility()
    }

    /**
     * Nothing happens when a touch starts or ends; only progress changes act.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
