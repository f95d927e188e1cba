/*
 * Lazy mapping view over another sequence. Each iterator call opens a fresh iterator on the source
 * and applies the Mapper only when next is called. A mapper with side effects therefore runs again
 * on every traversal, and nothing is cached. Removal always throws.
 */
package sequences;

import mapping.Mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class TransformingSequence implements Sequence {

    private final Sequence sequence;

    private final Mapper transformer;

    public TransformingSequence(Sequence sequence, Mapper transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private final Iterator iterator;

            {
                // The source iterator is taken when this wrapper is created, one per iterator
                // call.
                this.iterator = sequence.iterator();
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public Object next() {
                // There is no separate bounds check; past the end, the source iterator's exception
                // propagates before map runs.
                return transformer.map(this.iterator.next());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
