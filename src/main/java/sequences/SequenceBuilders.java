/*
 * Builds one-shot sequences. constrainOnce wraps a sequence in ConstrainedOnceSequence, and
 * asSequence wraps an iterator in a Sequence. That Sequence always hands back the same iterator,
 * and asSequence constrains it through SequencesKt, which calls back into constrainOnce here.
 */
package sequences;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

abstract class SequenceBuilders extends SequenceRoot {
    public static Sequence constrainOnce(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        // A sequence that is already constrained is returned as is, so wrapping twice adds no
        // layer.
        if (!(sequence instanceof ConstrainedOnceSequence)) {
            return new ConstrainedOnceSequence(sequence);
        }
        return sequence;
    }

    public static Sequence asSequence(final Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        // The same iterator is returned on every call; constrainOnce makes a second traversal
        // throw IllegalStateException.
        return SequencesKt.constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return iterator;
            }
        });
    }
}
