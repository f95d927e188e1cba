// Stand-in for ffmpeg-kit's StreamInformation (the library is no longer served): one entry of
// ffprobe's "streams".
package com.arthenica.ffmpegkit;

import com.google.gson.JsonObject;

public class StreamInformation {
    private final JsonObject stream;

    StreamInformation(JsonObject stream) {
        this.stream = stream;
    }

    /** "video", "audio", ... */
    public String getType() {
        return MediaInformation.text(stream, "codec_type");
    }

    public Long getWidth() {
        return stream.has("width") ? stream.get("width").getAsLong() : null;
    }

    public Long getHeight() {
        return stream.has("height") ? stream.get("height").getAsLong() : null;
    }
}
