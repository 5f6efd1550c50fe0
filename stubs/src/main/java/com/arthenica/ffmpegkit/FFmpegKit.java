/* Stand-in for ffmpeg-kit's FFmpegKit: runs the system's ffmpeg with the command's arguments, synchronously. */
package com.arthenica.ffmpegkit;

public final class FFmpegKit {

    private FFmpegKit() {
    }

    /** Splits the command as ffmpeg-kit does, runs ffmpeg and returns the finished session. */
    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command));
        FFmpegKitConfig.ffmpegExecute(session);
        return session;
    }
}
