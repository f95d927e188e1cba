package sequences;

import java.util.Iterator;

/**
 * A lazily evaluated series of values, walked through its iterator.
 */
public interface Sequence {
    Iterator iterator();
}
