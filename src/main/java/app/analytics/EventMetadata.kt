/*
 * Holds a session id, a timestamp and a map of extra custom keys as a value type. Two instances
 * are equal exactly when all three fields are equal, and hashCode mixes the same three fields.
 */
package app.analytics

import com.applovin.impl.af_2

import util.HashCodes

class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventMetadata) return false
        if (sessionId != other.sessionId) return false
        if (timestamp != other.timestamp) return false
        if (additionalCustomKeys != other.additionalCustomKeys) return false
        return true
    }

    override fun hashCode(): Int {
        val result = HashCodes.combine(sessionId.hashCode() * 31, 31, timestamp)
        return additionalCustomKeys.hashCode() + result
    }

    override fun toString(): String {
        val builder = java.lang.StringBuilder("EventMetadata(sessionId=")
        builder.append(sessionId)
        builder.append(", timestamp=")
        builder.append(timestamp)
        builder.append(", additionalCustomKeys=")
        // The closing parenthesis is passed to af_2.c along with the map, and its result is the
        // returned string.
        return af_2.c(builder, additionalCustomKeys, ')')
    }
}
