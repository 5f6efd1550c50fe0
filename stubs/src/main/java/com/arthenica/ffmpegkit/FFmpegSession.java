/* Stand-in for ffmpeg-kit's FFmpegSession: one ffmpeg run, its arguments, return code and log output. */
package com.arthenica.ffmpegkit;

public final class FFmpegSession {
    private final String[] arguments;
    private final StringBuilder output = new StringBuilder();
    private ReturnCode returnCode;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    String[] getArguments() {
        return arguments;
    }

    /** Null when ffmpeg could not be run at all. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Every log line of the run, one per line. */
    public String getOutput() {
        return output.toString();
    }

    void addLog(String line) {
        output.append(line).append('\n');
    }

    void complete(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }
}
