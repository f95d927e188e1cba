package sequences;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

abstract class SequenceBuilders extends SequenceRoot {
    public static Sequence constrainOnce(Sequence $this$constrainOnce) {
        Intrinsics.checkNotNullParameter($this$constrainOnce, "<this>");
        // A sequence that is already constrained is returned as it is, so wrapping never nests.
        if (!($this$constrainOnce instanceof ConstrainedOnceSequence)) {
            return new ConstrainedOnceSequence($this$constrainOnce);
        }
        return $this$constrainOnce;
    }

    public static Sequence asSequence(final Iterator $this$asSequence) {
        Intrinsics.checkNotNullParameter($this$asSequence, "<this>");
        // The same iterator is returned on every call, so only the first traversal yields
        // elements.
        return SequencesKt.constrainOnce(new Sequence() {
            @Override
            public Iterator iterator() {
                return $this$asSequence;
            }
        });
    }
}
