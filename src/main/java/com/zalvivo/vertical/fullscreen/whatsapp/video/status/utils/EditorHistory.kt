package com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils

/**
 * Snapshot-based history manager for editing controllers.
 *
 * Generic over snapshot type [T]; the manager doesn't care
 * about equality, just stores them.
 *
 * @param maxSize caps memory: when size exceeds this, the OLDEST
 *                snapshot is dropped (FIFO).
 */
class EditorHistory<T>(private val maxSize: Int = 30) {
    private val entries = mutableListOf<T>()
    /**
     * -1 means empty; otherwise the position of the current snapshot.
     */
    private var index = -1

    val canUndo: Boolean
        get() = index > 0
    val canRedo: Boolean
        get() = index >= 0 && index < entries.lastIndex

    fun current(): T? = entries.getOrNull(index)

    /**
     * Seed with the known-good baseline. Wipes any
     * existing history. Distinct from [push], which appends and trims.
     */
    fun reset(baseline: T) {
        entries.clear()
        entries += baseline
        index = 0
    }

    /**
     * Append a new snapshot. Drops any "redo" branch and trims
     * to maxSize using FIFO.
     */
    fun push(snapshot: T) {
        // On an empty history index and lastIndex are both -1, so nothing is dropped and the first
        // push sets index to 0.
        if (index < entries.lastIndex) {
            // Drop the redo branch — fresh user action invalidates it.
            entries.subList(index + 1, entries.size).clear()
        }
        entries += snapshot
        // With maxSize 30, a 31st entry drops entries[0]; maxSize 0 or less empties the list and
        // leaves index at -1.
        while (entries.size > maxSize) {
            entries.removeAt(0)
            index -= 1
        }
        index = entries.lastIndex
    }

    /** Drop history entirely. */
    fun clear() {
        entries.clear()
        index = -1
    }

    /**
     * Move cursor one step back and return the snapshot to apply.
     * Returns null at the start of history (or when empty).
     */
    fun undo(): T? {
        if (!canUndo) return null
        index -= 1
        return entries[index]
    }

    /**
     * Move cursor one step forward and return the snapshot to apply.
     * Returns null at the end of history (or when empty).
     */
    fun redo(): T? {
        if (!canRedo) return null
        index += 1
        return entries[index]
    }
}
