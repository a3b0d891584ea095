package app.inject;

/**
 * A provider implementation that memoizes another provider instance.
 *
 * <p>This provider delegates to another provider on the first {@link #get()} call and then returns
 * the same instance for subsequent calls.
 */
@SuppressWarnings("unchecked")
public final class ScopedProvider<T> implements Provider<T>, app.common.util.Provider<T> {
  /**
   * Sentinel for "not yet computed". Because it is a distinct object, a null result from the
   * delegate is cached like any other value.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider provider;
  public volatile Object value;

  /** Returns a new or already-created scoped provider that delegates to the given unscoped one. */
  public static app.common.util.Provider of(Provider delegate) {
    if (delegate instanceof ScopedProvider) {
      return (ScopedProvider) delegate;
    }
    ScopedProvider scoped = new ScopedProvider<>();
    scoped.value = UNINITIALIZED;
    scoped.provider = delegate;
    return scoped;
  }

  @Override
  public final T get() {
    Object result = value;
    // Double-checked locking. Once a value is stored, the volatile read skips the lock entirely.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = provider.get();

          // Check for recursive scoped provider invocation.
          //
          // We explicitly don't check *why* the value has changed - we just care that it has
          // changed.
          Object newResult = value;
          // A recursive call may already have stored a value. The same instance is accepted; a
          // different one throws.
          if (newResult != UNINITIALIZED && newResult != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + newResult
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.");
          }
          // The value is published before the provider is cleared, so no reader reaches the null
          // provider.
          value = result;
          // Null out provider to allow it to be garbage collected.
          provider = null;
        }
      }
    }

    return (T) result;
  }
}
