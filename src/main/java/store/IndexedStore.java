/*
 * A Store that adds indexAt, mapping one int to another.
 */
package store;

public interface IndexedStore extends Store {
    int indexAt(int i);
}
