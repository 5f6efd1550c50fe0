/*
 * Holds the log tag that Logger.tagWithPrefix builds from "InputMerger".
 */
package androidx.work

object InputMergerTags {
    @JvmField
    val TAG = Logger.tagWithPrefix("InputMerger")
}
