/*
 * Plain AbstractEncoder subclass with a shared mode-0 DEFAULT instance.
 */
package androidx.work

class NoOpEncoder(mode: Int) : AbstractEncoder(mode) {
    companion object {
        @JvmField
        val DEFAULT = NoOpEncoder(0)
    }
}
