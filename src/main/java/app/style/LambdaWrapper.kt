/*
 * Binds a click id to a handler as a no-argument callback, which does nothing when the id is null.
 */
package app.style

fun buildLambdaClickHandler(
    clickId : String?,
    clickHandler : (String) -> Unit
): () -> Unit {
    return { if (clickId != null) { clickHandler(clickId) } }
}
