/*
 * Action that sets four named state holders and every holder in a list to TRUE, then asks the
 * fragment's view model to reload.
 */
package app.dynamiccontent;

import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment;

import app.state.MutableStateHolder;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAllFlagsAction implements Function0 {
  public final MutableStateHolder isReady;
  public final MutableStateHolder isLoading;
  public final MutableStateHolder isError;
  public final MutableStateHolder isVisible;
  public final List flags;
  public final DynamicContentFragment fragment;

  @Override
  public final Object invoke() {
    // The same Boolean.TRUE goes to all four holders, isLoading and isError included, in the order
    // visible, ready, loading, error.
    Boolean value = Boolean.TRUE;
    this.isVisible.setValue(value);
    this.isReady.setValue(value);
    this.isLoading.setValue(value);
    this.isError.setValue(value);
    // Each list element must be a MutableStateHolder. An empty list leaves only the four named
    // holders changed.
    Iterator iterator = this.flags.iterator();

    while(iterator.hasNext()) {
      MutableStateHolder element = (MutableStateHolder)iterator.next();
      element.setValue(Boolean.TRUE);
    }

    // The reload runs only after every flag has been set.
    this.fragment.getDynamicContentViewModel().reload();
    return Unit.INSTANCE;
  }

  public ResetAllFlagsAction(MutableStateHolder isReady, MutableStateHolder isLoading, MutableStateHolder isError, List flags, DynamicContentFragment fragment, MutableStateHolder isVisible) {
    super();
    this.isReady = isReady;
    this.isLoading = isLoading;
    this.isError = isError;
    this.flags = flags;
    this.fragment = fragment;
    this.isVisible = isVisible;
  }
}
