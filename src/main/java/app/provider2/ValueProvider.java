package app.provider2;

/**
 * Supplies a value of type {@code V}.
 */
public interface ValueProvider<V> {

    /**
     * Whether each call returns a new value is left to implementations.
     */
    V get();

}
