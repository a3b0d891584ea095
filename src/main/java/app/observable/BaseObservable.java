package app.observable;

/**
 * Abstract ObservableRegistry subtype that adds no members of its own.
 */
public abstract class BaseObservable extends ObservableRegistry {
}
