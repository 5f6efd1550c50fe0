package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

/** Told by [VideoEncoder] when a run ends: the output path, or null when it failed. */
fun interface OnFfmpegFinishedListener {
    fun onFinished(path: String?)
}
