package app.observable;

/**
 * Listeners are added through addListener and told which property id changed.
 */
public interface Observable {

  void removeListener(BindingHolder.Callback listener);

  void addListener(OnChangedCallback listener);

  abstract class OnChangedCallback {

    /**
     * Callback receives the observable that has changed.
     *
     * @param sender The observable that has changed.
     * @param propertyId The id of the property that has changed.
     */
    public abstract void onChanged(Observable sender, int propertyId);
  }
}
