/* Stand-in for ffmpeg-kit's Statistics: a progress report; time is the position written so far, in ms. */
package com.arthenica.ffmpegkit;

public final class Statistics {
    private final double time;

    public Statistics(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
