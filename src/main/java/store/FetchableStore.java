/*
 * A Store whose fetch is redeclared without the checked IOException.
 */
package store;

public interface FetchableStore extends Store {
    @Override
    Object fetch();
}
