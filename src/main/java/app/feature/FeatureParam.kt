/*
 * Holds string parameters that FeatureVariablesContent exposes as "params".
 */
package app.feature

data class FeatureParam(
    val map: Map<String, String>
)
