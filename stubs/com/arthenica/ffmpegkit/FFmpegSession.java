// Stand-in for ffmpeg-kit's FFmpegSession (the library is no longer served): one run of Debian's
// `ffmpeg` through ProcessBuilder. Each output line goes to the log callback, each progress line
// (`time=HH:MM:SS.cc`, ended by '\r' or '\n') to the statistics callback.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2})\\.(\\d{2})");

    private final long sessionId = NEXT_ID.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private final StringBuilder output = new StringBuilder();
    private volatile Process process;
    private volatile boolean cancelled;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    void run() {
        // Runs the external ffmpeg program found on the PATH as a child process, with -nostdin and
        // -hide_banner put ahead of the arguments, unlike ffmpeg-kit, which runs its bundled
        // ffmpeg library inside the app's own process.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(arguments));
        int code;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            if (cancelled) {
                process.destroy();
            }
            try (Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
                StringBuilder line = new StringBuilder();
                for (int c = reader.read(); c != -1; c = reader.read()) {
                    if (c == '\r' || c == '\n') {
                        onLine(line.toString());
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
                onLine(line.toString());
            }
            code = process.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e).append('\n');
            code = 1;
        }
        returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : code);
        if (completeCallback != null) {
            completeCallback.apply(this);
        }
    }

    private void onLine(String line) {
        if (line.isEmpty()) {
            return;
        }
        output.append(line).append('\n');
        if (logCallback != null) {
            logCallback.apply(new Log(line));
        }
        Matcher m = TIME.matcher(line);
        if (statisticsCallback != null && m.find()) {
            // Only the time is read from a progress line, to hundredths of a second, whereas
            // ffmpeg-kit's statistics also carry frame number, size, bitrate and speed.
            int ms = ((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60 + Integer.parseInt(m.group(3))) * 1000
                    + Integer.parseInt(m.group(4)) * 10;
            statisticsCallback.apply(new Statistics(ms));
        }
    }

    public long getSessionId() {
        return sessionId;
    }

    /** Null until ffmpeg has ended. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything ffmpeg printed so far. */
    public String getOutput() {
        return output.toString();
    }

    /** Stops ffmpeg; the session then ends with ReturnCode.CANCEL. */
    public void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }
}
