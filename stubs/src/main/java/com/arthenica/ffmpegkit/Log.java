/* Stand-in for ffmpeg-kit's Log: one line that ffmpeg printed. */
package com.arthenica.ffmpegkit;

public final class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
