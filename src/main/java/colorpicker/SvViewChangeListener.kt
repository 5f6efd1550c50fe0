package colorpicker

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.ColorSvView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog

/** Connects the saturation/value square to the mask colour picker it sits in. */
class SvViewChangeListener(@JvmField val picker: MaskColorPickerDialog) : ColorSvView.SaturationValueListener
