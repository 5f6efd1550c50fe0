package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.graphics.Bitmap

/**
 * Holds a single pending still bitmap that is handed over once via [take]. A replaced or
 * cleared bitmap is recycled.
 */
object FullscreenStillPreviewHolder {
    /**
     * Volatile makes a bitmap offered on one thread visible to take on another; offer, take and
     * clear are synchronized so they run atomically with respect to each other.
     */
    @Volatile
    private var pending: Bitmap? = null

    @Synchronized
    fun offer(bitmap: Bitmap?) {
        val previous = pending
        pending = bitmap?.takeIf { !it.isRecycled }
        // The previous bitmap is not recycled when the same instance is offered again, since it is
        // still pending.
        if (previous != null && previous !== pending && !previous.isRecycled) {
            previous.recycle()
        }
    }

    /**
     * Clears the slot whether or not the bitmap is still usable; a bitmap recycled elsewhere comes
     * back as null.
     */
    @Synchronized
    fun take(): Bitmap? = pending.also { pending = null }?.takeIf { !it.isRecycled }

    @Synchronized
    fun clear() {
        val previous = pending
        pending = null
        if (previous != null && !previous.isRecycled) {
            previous.recycle()
        }
    }
}
