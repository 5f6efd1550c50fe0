/*
 * File helpers: a plain copy and the fixed cache path of a custom watermark image.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.content.Context
import java.io.File
import java.io.IOException
import java.nio.file.Files

object Utils {

    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        // With no copy options, this throws if dst already exists.
        Files.copy(src.toPath(), dst.toPath())
    }

    @JvmStatic
    fun getCustomWatermark(context: Context): File {
        return File(context.externalCacheDir, "custom.png")
    }
}
