/* Stand-in for androidx core's Insets, under the name the app's code uses: four edge sizes in pixels. */
package graphics

class InsetValues private constructor(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
) {
    companion object {
        @JvmStatic
        fun of(left: Int, top: Int, right: Int, bottom: Int) = InsetValues(left, top, right, bottom)
    }
}
