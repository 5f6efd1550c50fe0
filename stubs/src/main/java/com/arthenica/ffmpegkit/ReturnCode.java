/* Stand-in for ffmpeg-kit's ReturnCode: ffmpeg's exit status (0 success, 255 cancelled). */
package com.arthenica.ffmpegkit;

public final class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
