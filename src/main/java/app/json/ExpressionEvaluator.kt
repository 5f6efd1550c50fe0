package app.json

import androidx.compose.runtime.staticCompositionLocalOf

object ExpressionEvaluator {
    /**
     * Static local, so a new provided map recomposes the whole subtree. When nothing is provided,
     * readers get an empty map.
     */
    val cache = staticCompositionLocalOf<Map<String, Any?>> { emptyMap() }

    // A map entry yields its "value" when it has one, else the map itself; any other entry yields null.
    fun extractValue(key: String, map: Map<*, *>): Any? {
        val entry = map[key]
        return ((entry as? Map<*, *>)?.let { if ("value" in it) it["value"] else it })
    }
}
