package app.network

import bufio.DataBuffer
import netbody.BodySource

/** Reads the whole source into a new buffer and closes the source. */
internal suspend fun BodySource.readBuffer(): DataBuffer = use { source ->
    DataBuffer().apply { source.writeTo(this) }
}
