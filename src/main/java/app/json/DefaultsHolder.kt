/*
 * Shared Json configuration that skips input keys no class declares.
 */
package app.json

import kotlinx.serialization.json.Json

object DefaultsHolder {

    val cache: Json = Json {
        ignoreUnknownKeys = true
    }
}
