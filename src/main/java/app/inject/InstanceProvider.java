package app.inject;

/**
 * A provider that returns a known instance.
 */
public final class InstanceProvider<T> implements Provider<T> {
  public final T value;

  public InstanceProvider(T value) {
    this.value = value;
  }

  @Override
  public final T get() {
    // Returns the instance given at construction on every call, even when it is null.
    return value;
  }
}
