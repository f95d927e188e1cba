/*
 * Turns each indexed {start, end} pair from trimVideo's list into a TrimSegment for one part of a
 * multi-range cut. The start and end come from the array, and the input is the source path given
 * at construction. The part name comes from the shared final-path holder, which is read on each
 * apply, so it reflects the path trimVideo settled on.
 */
package app.res;

import java.io.File;

import app.trim.TrimSegment;
import kotlin.collections.IndexedValue;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

final class ConcatSegmentMapper implements Function {

    final String sourcePath;
    final Ref.ObjectRef localFinalVideo;

    ConcatSegmentMapper(String path, Ref.ObjectRef finalVideo) {
        this.sourcePath = path;
        this.localFinalVideo = finalVideo;
    }


    @Override
    public Object apply(Object obj) {
        IndexedValue value = (IndexedValue) obj;
        Intrinsics.checkNotNullParameter(value, "value");

        int startSegment = ((Integer[]) value.getValue())[0];
        int endSegment = ((Integer[]) value.getValue())[1];
        String inputPath = this.sourcePath;
        String outputPath = (String) this.localFinalVideo.element;

        // Example: for output /d/out.mp4 at index 2, name is out.mp4 and the part becomes
        // out-2.mp4. A name with no dot doesn't match the pattern, so it is used unchanged.
        String name = new File(outputPath).getName();
        Intrinsics.checkNotNullExpressionValue(name, "File(localFinalVideo).name");
        // Segment file name: the final name with "-<index>" inserted before the extension
        String partName = name.replaceFirst("\\.([^.]*)$", "-" + value.getIndex() + ".$1");
        return new TrimSegment(startSegment, endSegment, inputPath, partName);
    }
}
