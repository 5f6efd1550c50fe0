package buffer;

import androidx.lifecycle.u_2;

import java.nio.ByteBuffer;

public class ByteBufferReader {
    public ByteBuffer data;
    public int size;
    public int offset;
    public int position;

    public ByteBufferReader() {
        if (u_2.a == null) {
            u_2.a = new u_2();
        }
    }

    // Returns the short stored at the given offset, or 0 when the offset is beyond the size.
    public final int readShortField(int offset) {
        if (offset < this.size) {
            // The field offset is relative to this.offset. Offsets at or past size read as 0
            // instead of touching the buffer.
            return this.data.getShort(this.offset + offset);
        }
        return 0;
    }
}
