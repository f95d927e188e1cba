// Stand-in for ffmpeg-kit's MediaInformation (the library is no longer served): the "format" and
// "streams" of `ffprobe -print_format json -show_format -show_streams`.
package com.arthenica.ffmpegkit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    private final JsonObject format;
    private final List<StreamInformation> streams = new ArrayList<>();

    MediaInformation(JsonObject json) {
        this.format = json.getAsJsonObject("format");
        if (json.has("streams")) {
            for (JsonElement stream : json.getAsJsonArray("streams")) {
                streams.add(new StreamInformation(stream.getAsJsonObject()));
            }
        }
    }

    /** Seconds, as ffprobe writes them ("4.000000"). */
    public String getDuration() {
        return text(format, "duration");
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    /** Bytes. */
    public String getSize() {
        return text(format, "size");
    }

    /** Bits per second. */
    public String getBitrate() {
        return text(format, "bit_rate");
    }

    /** The container's names, e.g. "mov,mp4,m4a,3gp,3g2,mj2". */
    public String getFormat() {
        return text(format, "format_name");
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
