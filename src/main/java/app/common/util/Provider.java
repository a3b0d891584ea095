/*
 * Declares one method, get, through which callers obtain a value of type T.
 */
package app.common.util;

public interface Provider<T> {
    public T get();
}
