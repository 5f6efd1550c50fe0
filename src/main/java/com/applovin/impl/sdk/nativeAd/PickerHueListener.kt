package com.applovin.impl.sdk.nativeAd

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.ColorHueBarView
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.ui.MaskColorPickerDialog

/** Connects the hue bar to the mask colour picker it sits in. */
class PickerHueListener(@JvmField val picker: MaskColorPickerDialog) : ColorHueBarView.HueChangeListener
