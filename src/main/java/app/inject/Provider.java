package app.inject;

/**
 * A provider of values of type {@code T}.
 *
 * @param <T> the provided type
 */
public interface Provider<T> extends app.common.util.Provider<T> {}
