/* Stand-in for ffmpeg-kit's LogCallback: receives each log line of a run. */
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
