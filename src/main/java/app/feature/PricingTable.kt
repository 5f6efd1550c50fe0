/*
 * Builds a pricing comparison table from a loosely typed item map. renderPricing reads each
 * setting with lookup and turns it into a typed value with one of the resolve helpers. Those
 * helpers treat "{...}" strings as variable lookups or expressions and then pass the result
 * through applyItemContext. renderPricing then hands Feature rows, paddings and header, icon and
 * child content lambdas to renderPricingLayout. That function places everything in a
 * ConstraintLayout: two headers at the top right, then one row per feature stacked downward with
 * an icon under each header, then the children block below the last row.
 */
package app.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.expression.evaluateExpression
import app.style.build
import app.variables.applyItemContext
import app.variables.lookupVariable

@Composable
fun renderPricing(item: LinkedHashMap<String, Any?>, modifier: Modifier) {
    // A missing, non-list or unresolvable featureList becomes an empty list, so the table then has
    // only headers and children.
    val featureListData = resolveList(lookup(item, "featureList", emptyList<Any?>()), item, "featureList")
    // Each element is cast to a map, so every entry must be one. The name is resolved once here to
    // drop blank rows and again in map to build the Feature.
    val filteredFeatures = featureListData.filter { feature ->
        !(feature as Map<String, Any?>).let { resolveString(lookup(it, "name", ""), it, "name").isBlank() }
    }.map { feature ->
        (feature as Map<String, Any?>).let {
            // Missing fields default to an empty name, isPro false and an empty iconUrl.
            Feature(
                name = resolveString(lookup(it, "name", ""), it, "name"),
                isPro = resolveBoolean(lookup(it, "isPro", false), it, "isPro"),
                iconUrl = resolveString(lookup(it, "iconUrl", ""), it, "iconUrl")
            )
        }
    }

    val featureList = FeatureList(filteredFeatures)

    // Paddings default to 0 and are later used as dp margins. A non-numeric, unbraced value such
    // as "12" also yields 0.
    val paddingBetweenHeaderAndFeatures = resolveInt(lookup(item, "paddingBetweenHeaderAndFeatures", 0), item, "paddingBetweenHeaderAndFeatures")
    val paddingBetweenFeatures = resolveInt(lookup(item, "paddingBetweenFeatures", 0), item, "paddingBetweenFeatures")
    val paddingBetweenPremiumBasic = resolveInt(lookup(item, "paddingBetweenPremiumBasic", 0), item, "paddingBetweenPremiumBasic")

    // These stay null when the key is absent, explicitly null, or not a map.
    val premiumHeaderData = resolveMap(lookup(item, "premiumHeader", null), item, "premiumHeader")
    val basicHeaderData = resolveMap(lookup(item, "basicHeader", null), item, "basicHeader")
    val supportedIconData = resolveMap(lookup(item, "supportedIcon", null), item, "supportedIcon")
    val unSupportedIconData = resolveMap(lookup(item, "unSupportedIcon", null), item, "unSupportedIcon")
    val featureChildrenData = resolveList(lookup(item, "featureChildren", emptyList<Any?>()), item, "featureChildren")

    // Content is passed as lambdas so the layout decides where, and how often, each piece is
    // composed; supportedIcon can run twice per row.
    renderPricingLayout(
        featureList = featureList,
        paddingBetweenHeaderAndFeatures = paddingBetweenHeaderAndFeatures.toFloat(),
        paddingBetweenFeatures = paddingBetweenFeatures.toFloat(),
        paddingBetweenPremiumBasic = paddingBetweenPremiumBasic.toFloat(),
        premiumHeader = { FeatureParamsContent(params = premiumHeaderData) },
        basicHeader = { FeatureParamsContentAlt(params = basicHeaderData) },
        supportedIcon = { FeatureParamsContentB(params = supportedIconData) },
        unSupportedIcon = { FeatureParamsContentC(params = unSupportedIconData) },
        featureChildren = { FeatureVariablesContent(variables = featureChildrenData) },
        modifier = build(modifier, item)
    )
}

@Composable
fun renderPricingLayout(
    featureList: FeatureList,
    paddingBetweenHeaderAndFeatures: Float,
    paddingBetweenFeatures: Float,
    paddingBetweenPremiumBasic: Float,
    featureChildren: @Composable () -> Unit,
    premiumHeader: @Composable () -> Unit,
    basicHeader: @Composable () -> Unit,
    supportedIcon: @Composable () -> Unit,
    unSupportedIcon: @Composable () -> Unit,
    modifier: Modifier
) {
    // fillMaxWidth is chained after the caller's modifier, so the table always spans the available
    // width.
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // Header references are created before the rows because every row's icons centre on them.
        val premiumHeaderRef = createRef()
        val basicHeaderRef = createRef()
        Box(
            modifier = Modifier.constrainAs(premiumHeaderRef) {
                top.linkTo(parent.top)
                // Linking the premium header's end to the basic header's start keeps premium on
                // the left. With a padding of 16, there is a 16dp gap between them.
                end.linkTo(basicHeaderRef.start, margin = paddingBetweenPremiumBasic.dp)
            }
        ) {
            premiumHeader()
        }
        Box(
            modifier = Modifier.constrainAs(basicHeaderRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
        ) {
            basicHeader()
        }
        // The first row is measured from the premium header's bottom, not the basic header's.
        var previousRowRef = premiumHeaderRef
        featureList.features.forEachIndexed { index, feature ->
            // The first row keeps its distance to the headers, the others to the row above
            val aboveRef = previousRowRef
            // With a header padding of 24 and a feature padding of 8, row 0 sits 24dp below the
            // header and each later row 8dp below the row above.
            val topMargin = if (index == 0) paddingBetweenHeaderAndFeatures else paddingBetweenFeatures
            val rowRef = createRef()
            BasicText(
                text = feature.name,
                modifier = Modifier.constrainAs(rowRef) {
                    top.linkTo(aboveRef.bottom, margin = topMargin.dp)
                    start.linkTo(parent.start)
                }
            )
            // The premium column shows supportedIcon for every feature. Linking both top and
            // bottom to the row text centres the icon vertically on it.
            Box(
                modifier = Modifier.constrainAs(createRef()) {
                    top.linkTo(rowRef.top)
                    bottom.linkTo(rowRef.bottom)
                    centerHorizontallyTo(premiumHeaderRef)
                }
            ) {
                supportedIcon()
            }
            Box(
                modifier = Modifier.constrainAs(createRef()) {
                    top.linkTo(rowRef.top)
                    bottom.linkTo(rowRef.bottom)
                    centerHorizontallyTo(basicHeaderRef)
                }
            ) {
                // In the basic column, pro features get the unsupported icon and the rest get the
                // supported one.
                if (feature.isPro) unSupportedIcon() else supportedIcon()
            }
            previousRowRef = rowRef
        }
        // With no features this is still premiumHeaderRef, so the children start
        // paddingBetweenFeatures below the premium header.
        val childrenAnchorRef = previousRowRef
        Box(
            modifier = Modifier.constrainAs(createRef()) {
                top.linkTo(childrenAnchorRef.bottom, margin = paddingBetweenFeatures.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            featureChildren()
        }
    }
}

// Helper functions for resolving dynamic parameters

// Reads a key, logging lookup errors; a missing key falls back to the default
private fun lookup(item: Map<String, Any?>, key: String, default: Any?): Any? {
    // runCatching turns an exception from the map read into a printed message naming the key and a
    // null value.
    val result = runCatching { item[key] }
    result.exceptionOrNull()?.let { println("Error: ${it.message} - $key") }
    val value = result.getOrNull()
    // The default applies only when the key is absent. For example, {"premiumHeader": null}
    // returns null, while a missing featureList returns the empty-list default.
    return if (value == null && !item.containsKey(key)) default else value
}

// Values written as "{...}" are expressions: with '#' a variable lookup, else an evaluated expression
private fun resolveString(value: Any?, item: Map<String, Any?>, key: String): String {
    // The braces are stripped first: "{#price}" goes to lookupVariable as "#price", while "{a+b}"
    // goes to evaluateExpression as "a+b".
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        val expr = value.substring(1, value.length - 1)
        if (expr.contains("#")) {
            // Variables come from the item's "variables" entry, or an empty map if it is missing
            // or not a map. Any non-String result becomes "".
            lookupVariable(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? String ?: ""
        } else {
            evaluateExpression(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? String ?: ""
        }
    } else {
        value as? String ?: ""
    }
    // The flag is true only for keys starting with "gradient"; none of the keys read in
    // renderPricing do. The result is cast back, so applyItemContext must return a String here.
    return applyItemContext(resolved, item, key.startsWith("gradient")) as String
}

private fun resolveBoolean(value: Any?, item: Map<String, Any?>, key: String): Boolean {
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        val expr = value.substring(1, value.length - 1)
        if (expr.contains("#")) {
            lookupVariable(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? Boolean ?: false
        } else {
            evaluateExpression(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? Boolean ?: false
        }
    } else {
        // Only real Booleans count, so an unbraced "true" string resolves to false.
        value as? Boolean ?: false
    }
    return applyItemContext(resolved, item, key.startsWith("gradient")) as Boolean
}

/**
 * Numbers are truncated by toInt, so 12.7 becomes 12.
 */
private fun resolveInt(value: Any?, item: Map<String, Any?>, key: String): Int {
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        val expr = value.substring(1, value.length - 1)
        if (expr.contains("#")) {
            (lookupVariable(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? Number)?.toInt() ?: 0
        } else {
            (evaluateExpression(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? Number)?.toInt() ?: 0
        }
    } else {
        (value as? Number)?.toInt() ?: 0
    }
    return applyItemContext(resolved, item, key.startsWith("gradient")) as Int
}

/**
 * Unlike the other helpers, this one returns null instead of an empty value, and it skips
 * applyItemContext when nothing resolved.
 */
private fun resolveMap(value: Any?, item: Map<String, Any?>, key: String): Map<*, *>? {
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        val expr = value.substring(1, value.length - 1)
        if (expr.contains("#")) {
            lookupVariable(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? Map<*, *>
        } else {
            evaluateExpression(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? Map<*, *>
        }
    } else {
        value as? Map<*, *>
    }
    return if (resolved != null) applyItemContext(resolved, item, key.startsWith("gradient")) as Map<*, *>? else null
}

/**
 * A non-list result from any branch falls back to an empty list before applyItemContext runs.
 */
private fun resolveList(value: Any?, item: Map<String, Any?>, key: String): List<*> {
    val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
        val expr = value.substring(1, value.length - 1)
        if (expr.contains("#")) {
            lookupVariable(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? List<*> ?: emptyList<Any?>()
        } else {
            evaluateExpression(expr, item["variables"] as? Map<String, Any?> ?: emptyMap()) as? List<*> ?: emptyList<Any?>()
        }
    } else {
        value as? List<*> ?: emptyList<Any?>()
    }
    return applyItemContext(resolved, item, key.startsWith("gradient")) as List<*>
}
