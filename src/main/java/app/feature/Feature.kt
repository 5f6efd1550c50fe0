/*
 * Holds one feature's name, pro flag and icon URL string.
 */
package app.feature

data class Feature(
    val name: String,
    val isPro: Boolean,
    val iconUrl: String
)
