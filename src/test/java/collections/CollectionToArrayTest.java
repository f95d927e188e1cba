/*
 * Tests collectionToArray against the Collection.toArray contract in both of its forms. The plain
 * form returns a new Object[] of exactly the collection's size, and the typed form reuses the
 * caller's array when it fits and otherwise makes a new one of the same component type.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class CollectionToArrayTest {

    /**
     * Two empty results are the same instance, so the plain form returns one shared array for
     * every empty collection.
     */
    @Test
    public void plainFormCopiesExactlyAndSharesTheEmptyArray() {
        assertArrayEquals(new Object[] {"a", "b"}, CollectionToArrayKt.collectionToArray(Arrays.asList("a", "b")));
        assertEquals(0, CollectionToArrayKt.collectionToArray(new ArrayList<>()).length);
        assertSame(CollectionToArrayKt.collectionToArray(new ArrayList<>()),
                CollectionToArrayKt.collectionToArray(new ArrayList<>()));
    }

    /**
     * With no room beyond the elements, nothing is set to null.
     */
    @Test
    public void typedFormExactFitFillsTheCallersArray() {
        String[] target = new String[2];
        assertSame(target, CollectionToArrayKt.collectionToArray(Arrays.asList("a", "b"), target));
        assertArrayEquals(new String[] {"a", "b"}, target);
    }

    /**
     * Elements fill from index 0, the slot right after the last element becomes null and later
     * slots keep their values, so {"x","x","x","x"} becomes {"a","b",null,"x"}.
     */
    @Test
    public void typedFormLargerArrayGetsTheNullMarker() {
        String[] target = {"x", "x", "x", "x"};
        assertSame(target, CollectionToArrayKt.collectionToArray(Arrays.asList("a", "b"), target));
        assertArrayEquals(new String[] {"a", "b", null, "x"}, target);
    }

    /**
     * A three-element collection does not fit a length-1 String[], so the result is a new
     * String[3] and the caller's array is not returned.
     */
    @Test
    public void typedFormSmallerArrayGivesANewArrayOfTheSameType() {
        String[] target = new String[1];
        String[] result = CollectionToArrayKt.collectionToArray(Arrays.asList("a", "b", "c"), target);
        assertNotSame(target, result);
        assertArrayEquals(new String[] {"a", "b", "c"}, result);
    }

    /**
     * With no elements, only index 0 is set to null and the same array is returned.
     */
    @Test
    public void typedFormEmptyNullsOnlyTheFirstSlot() {
        String[] target = {"x", "y"};
        assertSame(target, CollectionToArrayKt.collectionToArray(new ArrayList<String>(), target));
        assertArrayEquals(new String[] {null, "y"}, target);
    }
}
