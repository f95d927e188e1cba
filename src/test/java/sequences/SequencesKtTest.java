/*
 * Tests the Java-facing sequence helpers. A sequence made from an iterator can be iterated once.
 * transform maps each element only when next asks for it. toList returns an unmodifiable list, and
 * an empty source gives an empty list.
 */
package sequences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SequencesKtTest {

    @Test
    public void asSequenceCanBeWalkedOnlyOnce() {
        Sequence sequence = SequencesKt.asSequence(Arrays.asList(1, 2, 3).iterator());
        assertEquals(Arrays.asList(1, 2, 3), SequencesKt.toList(sequence));
        // A second iterator() call throws, since the wrapped iterator is already used up.
        assertThrows(IllegalStateException.class, sequence::iterator);
    }

    @Test
    public void transformMapsLazilyElementByElement() {
        List<Object> mapped = new ArrayList<>();
        Sequence sequence = SequencesKt.transform(
                SequencesKt.asSequence(Arrays.asList("a", "b").iterator()),
                value -> {
                    mapped.add(value);
                    return value + "!";
                });
        // Building the mapped sequence calls the function on nothing yet.
        assertEquals(0, mapped.size());
        java.util.Iterator it = sequence.iterator();
        // hasNext alone maps nothing; the function runs in next.
        it.hasNext();
        assertEquals(0, mapped.size());
        assertEquals("a!", it.next());
        assertEquals(Arrays.asList("a"), mapped);
        assertEquals("b!", it.next());
        // The mapping iterator rejects remove.
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    @Test
    public void toListIsReadOnly() {
        List list = SequencesKt.toList(SequencesKt.asSequence(Arrays.asList(1, 2).iterator()));
        assertEquals(Arrays.asList(1, 2), list);
        // The returned list rejects additions.
        assertThrows(UnsupportedOperationException.class, () -> list.add(3));
        assertEquals(0, SequencesKt.toList(SequencesKt.asSequence(new ArrayList<>().iterator())).size());
    }
}
