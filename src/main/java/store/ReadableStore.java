/*
 * Joins IndexedStore with Clearable and declares nothing of its own.
 */
package store;

import core.Clearable;

public interface ReadableStore extends IndexedStore, Clearable {
}
