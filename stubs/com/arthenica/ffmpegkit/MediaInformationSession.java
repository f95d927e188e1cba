// Stand-in for ffmpeg-kit's MediaInformationSession (the library is no longer served): the result of
// one ffprobe run.
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final MediaInformation mediaInformation;
    private final String output;

    MediaInformationSession(MediaInformation mediaInformation, String output) {
        this.mediaInformation = mediaInformation;
        this.output = output;
    }

    /** Null when ffprobe could not read the file. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }

    public String getOutput() {
        return output;
    }
}
