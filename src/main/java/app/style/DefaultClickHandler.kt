/*
 * Fallback click handler that only prints the received click id.
 */
package app.style

class DefaultClickHandler : (String) -> Unit {
    override fun invoke(clickId: String) {
        println("Default click handler: $clickId")
    }
}
