package sequences;

import mapping.Mapper;

import java.util.Iterator;
import java.util.List;

/**
 * Public facade. Each method forwards to the package-private helper of the same name, which
 * rejects null arguments.
 */
public abstract class SequencesKt extends SequenceOps {
    public static Sequence asSequence(Iterator $this$asSequence) {
        return SequenceBuilders.asSequence($this$asSequence);
    }

    public static Sequence constrainOnce(Sequence $this$constrainOnce) {
        return SequenceBuilders.constrainOnce($this$constrainOnce);
    }

    public static Sequence transform(Sequence $this$transform, Mapper transform) {
        return SequenceOps.transform($this$transform, transform);
    }

    public static List toList(Sequence $this$toList) {
        return SequenceOps.toList($this$toList);
    }
}
