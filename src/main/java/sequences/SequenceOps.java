package sequences;

import collections.ListUtils;

import mapping.Mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

abstract class SequenceOps extends SequenceBase {
    /**
     * Lazy: nothing is mapped until the result is iterated.
     */
    public static Sequence transform(Sequence $this$transform, Mapper transform) {
        Intrinsics.checkNotNullParameter($this$transform, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return new TransformingSequence($this$transform, transform);
    }

    /**
     * Drains the sequence into destination in order and returns that same collection. An empty
     * sequence leaves it unchanged.
     */
    public static final Collection minsert(Sequence $this$minsert, Collection destination) {
        Intrinsics.checkNotNullParameter($this$minsert, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Iterator it = $this$minsert.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            destination.add(element);
        }
        return destination;
    }

    public static List toList(Sequence $this$toList) {
        Intrinsics.checkNotNullParameter($this$toList, "<this>");
        // Collects into a new ArrayList first, then wraps it read-only.
        return ListUtils.toReadOnlyList(toMutableList($this$toList));
    }

    public static final List toMutableList(Sequence $this$toMutableList) {
        Intrinsics.checkNotNullParameter($this$toMutableList, "<this>");
        return (List) minsert($this$toMutableList, new ArrayList());
    }
}
