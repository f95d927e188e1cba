package app.res;

import java.io.File;

import app.trim.TrimSegment;
import collections.IndexedItem;
import functions.ValueMapper;
import runtime.ObjectHolder;
import runtime.RuntimeChecks;
import text.StringHelpers;

/**
 * Turns an indexed {start, end} pair into a TrimSegment with the same source and a per-part file
 * name.
 */
final class ConcatSegmentMapper implements ValueMapper {

    final String sourcePath;
    final ObjectHolder localFinalVideo;

    ConcatSegmentMapper(String path, ObjectHolder finalVideo) {
        this.sourcePath = path;
        this.localFinalVideo = finalVideo;
    }


    @Override
    public Object apply(Object obj) {
        IndexedItem value = (IndexedItem) obj;
        RuntimeChecks.checkNotNullParameter(value, "value");

        int startSegment = ((Integer[]) value.getValue())[0];
        int endSegment = ((Integer[]) value.getValue())[1];
        String inputPath = this.sourcePath;
        // Read at apply time, so it sees the redirected output path. clip.mp4 at index 2 gives
        // clip-2.mp4. A name without a dot is left unchanged, so every part would get the same
        // name.
        String outputPath = (String) this.localFinalVideo.value;

        String name = new File(outputPath).getName();
        RuntimeChecks.checkNotNullExpressionValue(name, "File(localFinalVideo).name");
        // Segment file name: the final name with "-<index>" inserted before the extension
        String partPath = StringHelpers.replace(name, ".", "-" + value.getIndex() + ".", false, 4, null);
        return new TrimSegment(startSegment, endSegment, inputPath, partPath);
    }
}
