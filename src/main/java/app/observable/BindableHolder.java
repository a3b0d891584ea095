/*
 * Base holder whose bind does nothing unless a subclass overrides it.
 */
package app.observable;

public abstract class BindableHolder<T extends BindingHolder> {

    public void bind(BindingHolder view) { }
}
