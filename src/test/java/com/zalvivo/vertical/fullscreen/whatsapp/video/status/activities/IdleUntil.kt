package com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [condition] holds, failing after [tries] rounds 10 ms apart. */
fun idleUntil(tries: Int = 500, condition: () -> Boolean) {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("editor did not get there")
}
