/*
 * Base store contract: clear, contains, isEmpty, and fetch, which may throw IOException.
 */
package store;

import java.io.IOException;

public interface Store {
    void clear();

    Object fetch() throws IOException;

    boolean contains(Object obj);

    boolean isEmpty();
}
