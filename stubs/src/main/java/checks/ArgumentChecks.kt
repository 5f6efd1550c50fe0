/* Stand-in for Glide's Preconditions, under the name the app's code uses. */
package checks

object ArgumentChecks {
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        require(condition) { message }
    }
}
