/*
 * Serves the events of an EventSeries as encoded samples, one per read, after first handing out
 * the format. sampleIndex walks sampleTimesUs. updatePlaylist swaps in a new series and recomputes
 * the index from either a pending seek position or the time of the last sample returned.
 */
package streaming;

import decoder.InputBuffer;

import java.io.IOException;

import manifest.EventSeries;

import media.MediaFormat;

import metadata.EventMessage;
import metadata.ViewTransformer;

import playback.FormatSlot;

import stream.SampleSource;

import util.ArraySearch;

/**
 * Sample stream that emits the encoded event messages of an event series.
 */
public final class EmbeddedSampleStream implements SampleSource {

	public EventSeries playlist;
	public final MediaFormat format;
	public final ViewTransformer encoder;

	public long[] sampleTimesUs;

	public boolean formatSent;
	public long lastSeekPosition;
	public int sampleIndex;
	public boolean isLastSegment;

	public EmbeddedSampleStream(EventSeries playlist, MediaFormat format, boolean isLastSegment) {
		this.format = format;
		this.playlist = playlist;
		this.encoder = new ViewTransformer();
		this.lastSeekPosition = -9223372036854775807L;
		this.sampleTimesUs = playlist.timesUs;
		this.updatePlaylist(playlist, isLastSegment);
	}

	@Override
	public void maybeThrowError() throws IOException {
		// No implementation needed.
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int skipData(long positionUs) {
		// Taking the max keeps the index from moving backwards, so the skipped count is never
		// negative even when the search lands earlier.
		int newIndex = Math.max(this.sampleIndex, ArraySearch.ceilIndex(this.sampleTimesUs, positionUs, true));
		int skipped = newIndex - this.sampleIndex;
		this.sampleIndex = newIndex;
		return skipped;
	}

	@Override
	public int readData(FormatSlot formatHolder, InputBuffer buffer, int flags) {
		int index = this.sampleIndex;
		boolean endOfStream = index == this.sampleTimesUs.length;
		// Running out of samples while this is not the last segment sets buffer flag 4 and returns
		// -4, instead of the -3 given on the last segment.
		if (endOfStream && !this.isLastSegment) {
			buffer.flags = 4;
			return -4;
		} else if ((flags & 2) == 0 && this.formatSent) {
			if (endOfStream) {
				return -3;
			} else {
				// With flag bit 1 set, the sample is read but the index stays, so the next read
				// returns the same sample again.
				if ((flags & 1) == 0) {
					this.sampleIndex = index + 1;
				}
				// With flag bit 4 set, only the time and flags are filled and encoding is skipped.
				if ((flags & 4) == 0) {
					EventMessage event = this.playlist.events[index];
					byte[] encodedEvent = this.encoder.serialize(event);
					buffer.ensureCapacity(encodedEvent.length);
					buffer.data.put(encodedEvent);
				}
				buffer.timeUs = this.sampleTimesUs[index];
				buffer.flags = 1;
				return -4;
			}
		} else {
			formatHolder.format = this.format;
			this.formatSent = true;
			return -5;
		}
	}

	public void updatePlaylist(EventSeries playlist, boolean isLastSegment) {
		int startIndex = this.sampleIndex;
		// startTime is the time of the last sample already returned, or the sentinel when
		// sampleIndex is still 0.
		long startTime = startIndex == 0 ? -9223372036854775807L : this.sampleTimesUs[startIndex - 1];
		this.isLastSegment = isLastSegment;
		this.playlist = playlist;
		this.sampleTimesUs = playlist.timesUs;
		long lastSeek = this.lastSeekPosition;
		if (lastSeek != -9223372036854775807L) {
			this.sampleIndex = ArraySearch.ceilIndex(this.sampleTimesUs, lastSeek, true);
			boolean reachedEnd = this.isLastSegment && this.sampleIndex == this.sampleTimesUs.length;
			// A pending seek is kept only if it still lands past the end of a final segment;
			// otherwise it is cleared once applied.
			this.lastSeekPosition = reachedEnd ? lastSeek : -9223372036854775807L;
		} else if (startTime != -9223372036854775807L) {
			this.sampleIndex = ArraySearch.ceilIndex(this.sampleTimesUs, startTime, false);
		}
	}
}
