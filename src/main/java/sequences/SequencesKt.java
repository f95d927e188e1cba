/*
 * Public entry point for sequence helpers; each method forwards to the same-named static in the
 * package-private SequenceBuilders or SequenceOps.
 */
package sequences;

import mapping.Mapper;

import java.util.Iterator;
import java.util.List;

public abstract class SequencesKt extends SequenceOps {
    public static Sequence asSequence(Iterator iterator) {
        return SequenceBuilders.asSequence(iterator);
    }

    public static Sequence constrainOnce(Sequence sequence) {
        return SequenceBuilders.constrainOnce(sequence);
    }

    public static Sequence transform(Sequence sequence, Mapper transform) {
        return SequenceOps.transform(sequence, transform);
    }

    public static List toList(Sequence sequence) {
        return SequenceOps.toList(sequence);
    }
}
