/*
 * Builds the DataRequest for one segment. The segment's reference resolved against baseUrl gives
 * the URI, and its start and length give the range. The cache key falls back to the reference
 * resolved against the first server's URL when the variant supplies none.
 */
package streaming;

import android.net.Uri;

import check.Checks;

import collect.ReadOnlyMap;

import java.util.Collections;
import java.util.Map;

import manifest.StreamVariant;
import manifest.UriRange;

import source.DataRequest;

import util.UriResolver;

/**
 * Builds data requests for segments of a stream variant.
 */
public final class SegmentChunkFactory {

	public static DataRequest createMediaChunk(StreamVariant representation, String baseUrl, UriRange baseSegment, int drmInitDataProvider, ReadOnlyMap newSegmentUrlBase) {
		Map map = Collections.<Object, Object>emptyMap();
		Uri uri = UriResolver.resolve(baseUrl, baseSegment.reference);
		long l = baseSegment.start;
		long m = baseSegment.length;

		String id = representation.cacheKey();
		if (id == null) {
			id = UriResolver.resolve(representation.servers.get(0).url, baseSegment.reference).toString();
		}

		Checks.notNull(uri, "The uri must be set.");

		return new DataRequest(uri, 0L, 1, null, newSegmentUrlBase, l, m, id, drmInitDataProvider);
	}
}
