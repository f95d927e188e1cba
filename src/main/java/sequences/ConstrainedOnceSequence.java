/*
 * Lets the wrapped sequence be walked one time. The first iterator call takes the sequence out of
 * an atomic reference, and every later call finds null there and throws.
 */
package sequences;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands out the wrapped sequence's iterator once; a second iteration throws IllegalStateException.
 */
public final class ConstrainedOnceSequence implements Sequence {

    private final AtomicReference<Sequence> sequenceRef;

    public ConstrainedOnceSequence(Sequence sequence) {
        this.sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public Iterator iterator() {
        // getAndSet takes the sequence and clears the reference in one atomic step, so if two
        // threads call at once only one of them gets it.
        Sequence sequence = sequenceRef.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return sequence.iterator();
    }
}
