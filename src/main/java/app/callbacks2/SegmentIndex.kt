/*
 * Segments stay sorted by b through insertion in d, and every lookup scans the list linearly. b
 * and c return the nearest b or d boundary at or before, and after, a time. e drops segments that
 * have ended before a time.
 */
package app.callbacks2

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.activities.EditorActivity

/**
 * Keeps timed entries ordered by start time and answers lookups by position.
 * When built with an EditorActivity it only holds that activity.
 */
class SegmentIndex : w5.a_2 {
    @JvmField
    val contents: Any

    constructor() {
        contents = ArrayList<z6.c_2>()
    }

    constructor(activity: EditorActivity) {
        contents = activity
    }

    @Suppress("UNCHECKED_CAST")
    private val segments: ArrayList<z6.c_2>
        get() = contents as ArrayList<z6.c_2>

    /**
     * Counts the segments whose b is at or before time, which is also the index of the first later
     * segment. For b values 0, 10 and 20 and a time of 10, it returns 2.
     */
    fun findIndex(time: Long): Int {
        for (i in segments.indices) {
            if (time < segments[i].b) return i
        }
        return segments.size
    }

    /**
     * A d equal to -9_223_372_036_854_775_807L is never returned as a boundary here or in c. In a
     * and e, such a segment counts as not ended.
     */
    override fun b(time: Long): Long {
        if (segments.isEmpty() || time < segments[0].b) return -9_223_372_036_854_775_807L
        for (i in 1 until segments.size) {
            val start = segments[i].b
            if (time == start) return start
            if (time < start) {
                val prev = segments[i - 1]
                val end = prev.d
                return if (end != -9_223_372_036_854_775_807L && end <= time) end else prev.b
            }
        }
        val last = h0.t_2.c(segments) as z6.c_2
        val end = last.d
        return if (end != -9_223_372_036_854_775_807L && time >= end) end else last.b
    }

    override fun c(time: Long): Long {
        if (segments.isEmpty()) return Long.MIN_VALUE
        if (time < segments[0].b) return segments[0].b
        for (i in 1 until segments.size) {
            val seg = segments[i]
            val start = seg.b
            val end = segments[i - 1].d
            if (time < start) {
                // The previous segment's d is returned only when it lies after time and before
                // this start.
                return if (end == -9_223_372_036_854_775_807L || end <= time || end >= start) start else end
            }
        }
        val lastEnd = (h0.t_2.c(segments) as z6.c_2).d
        return if (lastEnd != -9_223_372_036_854_775_807L && time < lastEnd) lastEnd else Long.MIN_VALUE
    }

    override fun a(time: Long): he.y_2 {
        val idx = findIndex(time)
        if (idx == 0) return he.p0_2.f
        val prev = segments[idx - 1]
        val end = prev.d
        return if (end == -9_223_372_036_854_775_807L || time < end) prev.a else he.p0_2.f
    }

    override fun d(seg: z6.c_2, duration: Long): Boolean {
        val start = seg.b
        e5.a_2.c(start != -9_223_372_036_854_775_807L)
        // The result is true only if seg spans duration and no segment sorting after it starts at
        // or before duration. With b values 0 and 10, a seg with b 5 and an unset d gives true for
        // duration 7 and false for 12.
        var dropped = start <= duration && (seg.d == -9_223_372_036_854_775_807L || duration < seg.d)
        for (i in segments.indices.reversed()) {
            if (start >= segments[i].b) {
                segments.add(i + 1, seg)
                return dropped
            }
            if (segments[i].b <= duration) {
                dropped = false
            }
        }
        segments.add(0, seg)
        return dropped
    }

    override fun e(time: Long) {
        val idx = findIndex(time)
        if (idx == 0) return
        val end = segments[idx - 1].d
        // The last segment started by time is kept unless its d is before time. With b values 0,
        // 10 and 20, where the second segment ends at 15, time 17 leaves only 20, while time 12
        // keeps 10 and 20.
        segments.subList(0, if (end == -9_223_372_036_854_775_807L || end >= time) idx - 1 else idx).clear()
    }

    override fun clear() {
        segments.clear()
    }
}
