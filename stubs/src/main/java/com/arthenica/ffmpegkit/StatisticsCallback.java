/* Stand-in for ffmpeg-kit's StatisticsCallback: receives each progress report of a run. */
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
