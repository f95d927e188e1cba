/*
 * Raw Supplier subtype that redeclares get returning Object and adds nothing.
 */
package store;

import java.util.function.Supplier;

public interface ValueSupplier extends Supplier {
    @Override
    Object get();
}
