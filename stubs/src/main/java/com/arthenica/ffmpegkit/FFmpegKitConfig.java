/*
 * Stand-in for ffmpeg-kit's FFmpegKitConfig: the global log and statistics callbacks, ffmpeg-kit's
 * command splitting, and the run itself, which starts the system's ffmpeg with those arguments and
 * reads back its exit code, its log lines and its progress reports.
 */
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegKitConfig {
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private static volatile LogCallback logCallback;
    private static volatile StatisticsCallback statisticsCallback;

    private FFmpegKitConfig() {
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /**
     * ffmpeg-kit's splitting: spaces separate arguments except inside single or double quotes; the
     * quotes themselves are dropped unless escaped or nested in the other kind.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean single = false;
        boolean dbl = false;
        for (int i = 0; i < command.length(); i++) {
            char previous = i > 0 ? command.charAt(i - 1) : 0;
            char c = command.charAt(i);
            if (c == ' ') {
                if (single || dbl) {
                    current.append(c);
                } else if (current.length() > 0) {
                    arguments.add(current.toString());
                    current = new StringBuilder();
                }
            } else if (c == '\'' && previous != '\\') {
                if (single) {
                    single = false;
                } else if (dbl) {
                    current.append(c);
                } else {
                    single = true;
                }
            } else if (c == '"' && previous != '\\') {
                if (dbl) {
                    dbl = false;
                } else if (single) {
                    current.append(c);
                } else {
                    dbl = true;
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    /** Runs ffmpeg on the calling thread; the callbacks are called on it as lines arrive. */
    static void ffmpegExecute(FFmpegSession session) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        for (String argument : session.getArguments()) {
            command.add(argument);
        }
        ProcessBuilder builder = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        try {
            // Starts a separate ffmpeg process found on the PATH, where ffmpeg-kit runs its
            // bundled ffmpeg library inside the app's own process.
            Process process = builder.start();
            readLines(process.getInputStream(), session);
            session.complete(new ReturnCode(process.waitFor()));
        } catch (IOException e) {
            log(session, "ffmpeg could not be started: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            session.complete(new ReturnCode(255));
        }
    }

    /** ffmpeg ends progress reports with a carriage return and other lines with a newline. */
    private static void readLines(InputStream stream, FFmpegSession session) throws IOException {
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\n' || c == '\r') {
                if (line.length() > 0) {
                    log(session, line.toString());
                    line.setLength(0);
                }
            } else {
                line.append((char) c);
            }
        }
        if (line.length() > 0) {
            log(session, line.toString());
        }
    }

    private static void log(FFmpegSession session, String line) {
        session.addLog(line);
        LogCallback logs = logCallback;
        if (logs != null) {
            logs.apply(new Log(line));
        }
        StatisticsCallback statistics = statisticsCallback;
        // Progress comes only from parsing log text, where ffmpeg-kit takes statistics from inside
        // its native ffmpeg; for example, "frame= 10 time=00:01:02.50" gives (0*3600 + 1*60 +
        // 2.50) * 1000 = 62500 ms.
        if (statistics != null && (line.startsWith("frame=") || line.startsWith("size="))) {
            Matcher time = TIME.matcher(line);
            if (time.find() && time.group(1).isEmpty()) {
                double ms = (Integer.parseInt(time.group(2)) * 3600 + Integer.parseInt(time.group(3)) * 60
                        + Double.parseDouble(time.group(4))) * 1000;
                statistics.apply(new Statistics(ms));
            }
        }
    }
}
