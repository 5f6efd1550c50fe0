/*
 * Picks the response to keep. When network.a is 304 and a cached response exists, it builds a new
 * one from network's fields with merged headers and null in the fifth slot. Otherwise it passes
 * network through unchanged. b wraps its response as is.
 */
package app.network

import p9.p_2
import p9.s_2
import java.util.LinkedHashMap

class HeaderMergeInterceptor : p9.b_2 {
    override fun a(
        cached: s_2?,
        network: s_2
    ): p9.b_2.b_3 {
        // On 304, keep the cached headers and lay the network ones (keys lowercased) over them.
        if (network.a == 304 && cached != null) {
            // Cached keys keep their case, so a cached "ETag" and a network "ETag" (stored as
            // "etag") both stay.
            val mergedHeaders = LinkedHashMap<String, List<String>>()
            for ((key, value) in cached.d.a) {
                mergedHeaders[key] = value.toMutableList()
            }
            for ((key, value) in network.d.a) {
                mergedHeaders[key.lowercase()] = value.toMutableList()
            }
            return p9.b_2.b_3(s_2(
                network.a,
                network.b,
                network.c,
                p_2(mergedHeaders.toMap()),
                null,
                network.f
            ))
        }
        return p9.b_2.b_3(network)
    }

    override fun b(response: s_2): p9.b_2.a_2 = p9.b_2.a_2(response)
}
