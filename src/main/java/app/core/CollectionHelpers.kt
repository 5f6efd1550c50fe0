/*
 * Keeps an int list as a binary heap with the largest value at index 0, where node i has children
 * 2i+1 and 2i+2. heapInsert and heapPopMin both rely on this layout, so they must be used together
 * on the same list. The file also has helpers that clear array slots, attach suppressed
 * exceptions, format an array slice and build an out-variance projection. CollectionUtils forwards
 * a to the listener's onStart and ignores b.
 */
package app.core

import androidx.collection.MutableIntList
import app.core.j_2
import app.core.l_2
import mp.a_2
import oq.e0_2
import oq.l1_2
import oq.m1_2
import oq.o1_2
import oq.z1_2
import app.util.functions.f_2
import yo.d1_2
import z0.i_2

class CollectionUtils() : j_2 {
    constructor(i: Int) : this()

    override fun a(listener: l_2) {
        listener.onStart()
    }

    override fun b(listener: l_2) {}

    companion object {
        /**
         * Skips a value equal to the current top or to the last element, so only those two
         * positions guard against duplicates; any other value is appended and sifted up. Example:
         * on [9,5], inserting 7 appends it at index 2, whose parent (3 ushr 1) - 1 = 0 holds 9, so
         * 7 stays at index 2.
         */
        public fun heapInsert(list: MutableIntList, value: Int) {
            if (list.size == 0 || list[0] != value && list[list.size - 1] != value) {
                var i = list.size
                list.add(value)
                // Sift the new value up while it is larger than its parent
                while (i > 0) {
                    val parent = (i + 1 ushr 1) - 1
                    val p = list[parent]
                    if (value <= p) {
                        break
                    }

                    list[i] = p
                    i = parent
                }

                list[i] = value
            }
        }

        /**
         * Requires a non-empty list, because index 0 is read first. Each round moves the last
         * element to the root and sifts it down, swapping with the larger child; limit is the
         * first index with no children. Example: [9,9,5] returns 9 and leaves [5].
         */
        public fun heapPopMin(heapArray: MutableIntList): Int {
            val min = heapArray[0]
            // Removes every entry equal to the current top
            while (heapArray.size != 0 && heapArray[0] == min) {
                heapArray[0] = heapArray.last()
                heapArray.removeAt(heapArray.size - 1)

                var i = 0
                val size = heapArray.size
                val limit = size ushr 1
                while (i < limit) {
                    val value = heapArray[i]
                    val rightIndex = (i + 1) * 2
                    val leftIndex = rightIndex - 1
                    val leftValue = heapArray[leftIndex]
                    if (rightIndex < size) {
                        val rightValue = heapArray[rightIndex]
                        if (rightValue > leftValue) {
                            if (rightValue <= value) {
                                break
                            }

                            heapArray[i] = rightValue
                            heapArray[rightIndex] = value
                            i = rightIndex
                            continue
                        }
                    }

                    if (leftValue <= value) {
                        break
                    }

                    heapArray[i] = leftValue
                    heapArray[leftIndex] = value
                    i = leftIndex
                }
            }

            return min
        }

        /**
         * Nulls the slots from start inclusive to end exclusive; if start >= end, nothing changes.
         */
        fun clearRange(array: Array<Any?>, start: Int, end: Int) {
            for (i in start until end) {
                array[i] = null
            }
        }

        /**
         * Returns true only when suppressAction gives a non-empty list, which is wrapped in one
         * i_2 and attached to t. If t already carries an i_2, it returns false without calling the
         * action. If the action throws, that throwable is attached instead and the result is
         * false.
         */
        fun suppressIfNotEmpty(t: Throwable, suppressAction: () -> List<Throwable>): Boolean {
            if (t.suppressedExceptions.any { it is i_2 }) {
                return false
            }

            var wasSuppressed = false
            val suppressed = try {
                val list = suppressAction()
                wasSuppressed = list.isNotEmpty()
                if (wasSuppressed) i_2(list) else null
            } catch (e: Throwable) {
                e
            }
            if (suppressed != null) {
                t.addSuppressed(suppressed)
            }
            return wasSuppressed
        }
    }
}

object CollectionHelpers {
    /**
     * Treats end as a count, so it prints array[start] through array[start+end-1]; for example,
     * start=2 and end=3 reads indices 2, 3 and 4. Any element identical to recursive is printed as
     * "(this Collection)".
     */
    fun formatArray(array: Array<Any?>, start: Int, end: Int, recursive: f_2): String {
        val sb = StringBuilder(2 + (end * 3))
        sb.append("[")
        for (i in 0 until end) {
            if (i > 0) sb.append(", ")
            val e = array[start + i]
            if (e === recursive) sb.append("(this Collection)") else sb.append(e)
        }
        sb.append("]")
        return sb.toString()
    }

    fun createOutProjection(
        typeParameter: d1_2,
        typeAttr: a_2,
        typeParameterUpperBoundEraser: l1_2,
        erasedUpperBound: e0_2
    ): m1_2 {
        // The first three parameters are unused; only erasedUpperBound goes into the result.
        return o1_2(erasedUpperBound, z1_2.OUT_VARIANCE)
    }
}
