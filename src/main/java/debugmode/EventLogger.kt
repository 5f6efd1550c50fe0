/*
 * Records one network event by endpoint, details and direction to backend.
 */
package debugmode

internal interface EventLogger {
    fun logEvent(endpoint: String, details: String, isToBackend: Boolean)
}
