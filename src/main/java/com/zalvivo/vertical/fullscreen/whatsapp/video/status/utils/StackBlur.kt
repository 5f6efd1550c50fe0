/*
 * Blurs a bitmap with a two-pass stack blur and writes the result back into that bitmap. A
 * horizontal pass blurs each row into the r, g and b arrays, and a vertical pass blurs those
 * columns into pix. Each pass keeps a ring buffer of div samples in stack, plus running sums, so
 * each output pixel costs the same work at any radius.
 */
package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Stack blur over the pixels of an ARGB_8888 bitmap. The radius is clamped to 1..254; a bitmap
 * that is immutable or not ARGB_8888 is blurred on a mutable copy.
 */
object StackBlur {

    fun process(sentBitmap: Bitmap, radius: Int): Bitmap {
        val mutable: Bitmap = if (sentBitmap.isMutable && sentBitmap.config == Bitmap.Config.ARGB_8888) {
            sentBitmap
        } else {
            // If the copy fails, the caller gets the original bitmap back unblurred.
            sentBitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return sentBitmap
        }
        // The clamp also bounds dv: at radius 254, div is 509 and dv holds 256*255*255 entries.
        val radius = radius.coerceIn(1, 254)

        val w = mutable.width
        val h = mutable.height
        val pix = IntArray(w * h)
        mutable.getPixels(pix, 0, w, 0, 0, w, h)

        val wm = w - 1
        val hm = h - 1
        val div = radius + radius + 1

        val r = IntArray(w * h)
        val g = IntArray(w * h)
        val b = IntArray(w * h)

        val vmin = IntArray(max(w, h))

        // The weights form a triangle summing to (radius+1)^2, so dv maps a weighted sum to its
        // mean; at radius 2 the weights 1,2,3,2,1 sum to 9, and the largest sum, 255*9, stays
        // below the table size 256*9.
        val dv = IntArray(256 * ((div + 1) shr 1) * ((div + 1) shr 1))
        for (i in dv.indices) dv[i] = i / ((div + 1) shr 1) / ((div + 1) shr 1)

        // Ring buffer holding the RGB of each sample in the current window.
        val stack = Array(div) { IntArray(3) }

        var rsum: Int
        var gsum: Int
        var bsum: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        var stackpointer: Int
        var sir: IntArray

        var yi = 0
        val div2 = div shr 1
        var yw = 0
        for (y in 0 until h) {
            rsum = 0; gsum = 0; bsum = 0; rinsum = 0; ginsum = 0; binsum = 0; routsum = 0; goutsum = 0; boutsum = 0
            for (i in -radius..radius) {
                // Clamping the index repeats the first pixel for positions left of the row, and
                // the last pixel when the row is narrower than the radius.
                val p = pix[yw + min(wm, max(i, 0))]
                sir = stack[i + radius]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff
                val rbs = div2 + 1 - abs(i)
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs
                // outsum holds the centre and the left half of the window, and insum holds the
                // right half; sliding subtracts outsum and adds insum, so every weight shifts by
                // one.
                if (i > 0) { rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2] }
                else { routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2] }
            }
            stackpointer = radius
            for (x in 0 until w) {
                r[yi] = dv[rsum]; g[yi] = dv[gsum]; b[yi] = dv[bsum]
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                // This slot holds the oldest sample, and the incoming pixel overwrites it.
                sir = stack[(stackpointer - radius + div) % div]
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2]
                // Offsets depend only on x, so they are computed on the first row and reused for
                // every row; they clamp to the last column.
                if (y == 0) vmin[x] = min(x + radius + 1, wm)
                val p = pix[yw + vmin[x]]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff
                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum
                // The new centre sample moves from the incoming half to the outgoing half.
                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer]
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2]
                yi++
            }
            yw += w
        }

        for (x in 0 until w) {
            rsum = 0; gsum = 0; bsum = 0; rinsum = 0; ginsum = 0; binsum = 0; routsum = 0; goutsum = 0; boutsum = 0
            // Starts radius rows above the top; max(0, yp) repeats row 0 for those positions.
            var yp = -radius * w
            for (i in -radius..radius) {
                val yi2 = max(0, yp) + x
                sir = stack[i + radius]
                sir[0] = r[yi2]; sir[1] = g[yi2]; sir[2] = b[yi2]
                val rbs = div2 + 1 - abs(i)
                rsum += r[yi2] * rbs
                gsum += g[yi2] * rbs
                bsum += b[yi2] * rbs
                if (i > 0) { rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2] }
                else { routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2] }
                // Stepping stops at the last row, so in short bitmaps the prefill repeats the
                // bottom row.
                if (i < hm) yp += w
            }
            yi = x
            stackpointer = radius
            for (y in 0 until h) {
                // Alpha is always written as 0xff, so any transparency is lost.
                pix[yi] = (0xff shl 24) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                sir = stack[(stackpointer - radius + div) % div]
                routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2]
                // vmin is reused here for row offsets premultiplied by w, filled on column 0.
                if (x == 0) vmin[y] = min(y + radius + 1, hm) * w
                val p = x + vmin[y]
                sir[0] = r[p]; sir[1] = g[p]; sir[2] = b[p]
                rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]
                rsum += rinsum; gsum += ginsum; bsum += binsum
                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer]
                routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]
                rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2]
                yi += w
            }
        }

        // When the input was mutable ARGB_8888, this changes the caller's bitmap itself.
        mutable.setPixels(pix, 0, w, 0, 0, w, h)
        return mutable
    }

}
