/*
 * Sequence operations. transform wraps a sequence lazily in TransformingSequence. toList drains
 * the sequence into a new ArrayList through toCollection, then passes that list to
 * ListUtils.toReadOnlyList.
 */
package sequences;

import collections.ListUtils;

import mapping.Mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

abstract class SequenceOps extends SequenceBase {
    public static Sequence transform(Sequence sequence, Mapper transform) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // No element is read here; the mapper runs only as the returned sequence is iterated.
        return new TransformingSequence(sequence, transform);
    }

    public static final Collection toCollection(Sequence sequence, Collection destination) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // The whole sequence is consumed, so an endless one never returns. The same destination
        // object passed in is returned.
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            destination.add(it.next());
        }
        return destination;
    }

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return ListUtils.toReadOnlyList(toMutableList(sequence));
    }

    public static final List toMutableList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        return (List) toCollection(sequence, new ArrayList());
    }
}
