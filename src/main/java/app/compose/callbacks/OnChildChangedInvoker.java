/*
 * Sends a FilterSelectionUiEvent.OnChildChanged carrying the captured child index to the captured
 * callback each time it is invoked, then returns Unit.
 */
package app.compose.callbacks;

import de.galronia.app.search.filter.selection.model.FilterSelectionUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OnChildChangedInvoker implements Function0 {
    public final Function1 onChange;
    public final int childIndex;

    public OnChildChangedInvoker(int childIndex, Function1 onChange) {
        this.onChange = onChange;
        this.childIndex = childIndex;
    }

    @Override
    public final Object invoke() {
        // A new event is built on each call from the same final index, so repeated invocations all
        // report that index.
        FilterSelectionUiEvent event = new FilterSelectionUiEvent.OnChildChanged(this.childIndex);
        this.onChange.invoke(event);
        return Unit.INSTANCE;
    }
}
