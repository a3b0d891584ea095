/*
 * Generic supplier interface whose single get method yields a value of type T.
 */
package core;

public interface ValueProvider<T> {

    T get();
}
