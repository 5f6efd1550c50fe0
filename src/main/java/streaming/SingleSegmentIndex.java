/*
 * Maps times to segments through one ChunkTable whose times sit timeOffset ahead of the caller's
 * timeline. Lookups add the offset before searching timesUs, and returned times subtract it again.
 * Both getDurationUs and getLastAvailableSegmentNum return the table's length.
 */
package streaming;

import extract.ChunkTable;

import manifest.UriRange;

import util.ArraySearch;

/**
 * Segment index backed by a single chunk table, with segment times shifted by a fixed offset.
 */
public final class SingleSegmentIndex implements SegmentIndex {

	public final ChunkTable segmentTable;
	public final long timeOffset;

	public SingleSegmentIndex(ChunkTable table, long offset) {
		this.segmentTable = table;
		this.timeOffset = offset;
	}

	@Override
	public long getSegmentNum(long timeUs, long windowStartOffset) {
		long adjustedTime = timeUs + this.timeOffset;
		return ArraySearch.floorIndex(this.segmentTable.timesUs, adjustedTime, true);
	}

	@Override
	public long getFirstSegmentNum(long v1, long v2) {
		return 0L;
	}

	@Override
	public long getSegmentTimeUs(long timeUs) {
		// The argument is used as a segment index. For example, with timeOffset 1000 and timesUs
		// [1000, 3000], index 1 gives 3000 - 1000 = 2000.
		return this.segmentTable.timesUs[(int) timeUs] - this.timeOffset;
	}

	@Override
	public long getSegmentDurationUs(long segmentNum, long duration) {
		return this.segmentTable.durationsUs[(int) segmentNum];
	}

	@Override
	public UriRange getSegmentUrl(long segmentNum) {
		// No URI reference is set, only the byte offset and size taken from the table.
		return new UriRange(null, this.segmentTable.offsets[(int) segmentNum], this.segmentTable.sizes[(int) segmentNum]);
	}

	@Override
	public long getDurationUs(long timeUs) {
		return this.segmentTable.length;
	}

	@Override
	public boolean isExplicit() {
		return true;
	}

	@Override
	public long getFirstAvailableSegmentNum() {
		return 0L;
	}

	@Override
	public long getLastAvailableSegmentNum(long availabilityStartTimeUs, long durationUs) {
		return this.segmentTable.length;
	}

	@Override
	public long getTimeUntilNextSegmentUs(long segmentNum, long computedDurationUs) {
		return -9223372036854775807L; // unset time
	}
}
