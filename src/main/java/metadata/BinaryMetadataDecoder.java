/*
 * Decodes a whole buffer into a Metadata holding a single EventMessage, reading fields in the
 * order ViewTransformer.serialize writes them: two null-terminated strings, two longs, and the
 * remaining bytes as the payload.
 */
package metadata;

import androidx.work.l_2;

import decoding.MetadataBuffer;

import java.nio.ByteBuffer;
import java.util.Arrays;

import media.Metadata;

import util.ByteReader;

public final class BinaryMetadataDecoder extends l_2 {

	@Override
	public final Metadata v0(MetadataBuffer inputBuffer, ByteBuffer buffer) {
		ByteReader data = new ByteReader(buffer.array(), buffer.limit());

		// Layout: two null-terminated strings, two longs, then all remaining bytes as the
		// message data.
		String field1 = data.readNullTerminated();
		field1.getClass(); // null check
		String field2 = data.readNullTerminated();
		field2.getClass();

		long field3 = data.readLong();
		long field4 = data.readLong();
		// Copies from the reader's position after the two longs up to its limit, so a buffer that
		// ends right after them gives an empty payload array.
		byte[] field5 = Arrays.copyOfRange(data.bytes, data.position, data.limit);

		Metadata.Entry[] entries = {new EventMessage(field1, field2, field3, field4, field5)};
		return new Metadata(entries);
	}

	public BinaryMetadataDecoder(int mode) {
		super(mode);
	}
}
