// Stand-in for ffmpeg-kit's FFprobeKit (the library is no longer served): runs Debian's `ffprobe`
// and reads its JSON report with Gson.
package com.arthenica.ffmpegkit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FFprobeKit {

    /** Runs ffprobe on path and waits for it; the session's MediaInformation is null when it fails. */
    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformation info = null;
        String output;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-hide_banner", "-print_format", "json",
                    "-show_format", "-show_streams", path).redirectErrorStream(true).start();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(bytes);
            }
            output = bytes.toString(StandardCharsets.UTF_8);
            if (process.waitFor() == 0) {
                JsonObject json = JsonParser.parseString(output).getAsJsonObject();
                if (json.has("format")) {
                    info = new MediaInformation(json);
                }
            }
        } catch (Exception e) {
            output = e.toString();
        }
        return new MediaInformationSession(info, output);
    }
}
