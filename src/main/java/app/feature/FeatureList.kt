/*
 * Wraps a mutable ArrayList of Feature entries.
 */
package app.feature

data class FeatureList(
    val features: ArrayList<Feature>
)
