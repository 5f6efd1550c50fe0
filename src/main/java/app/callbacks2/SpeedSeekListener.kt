package app.callbacks2

import android.widget.SeekBar
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

class SpeedSeekListener(
    val editor: EditorActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Ignores changes not made by the user and any made while updatingRotate2 is set.
        if (!fromUser || editor.updatingRotate2) {
            return
        }

        // Progress is normalized before becoming the rotation.
        editor.rotationSteps = EditorActivity.normalizeAngle(progress)
        editor.applyFrameTransform()
        editor.updateRotateAngleUi(false)
        editor.updateSaveVisibility()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
