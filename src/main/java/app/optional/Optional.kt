/*
 * Nullable-value wrapper; because it is covariant, empty fits any Optional.
 */
package app.optional

class Optional<out T : Any>(
    val value: T?
) {

    companion object {
        val empty: Optional<Nothing> = Optional(null)
    }
}
