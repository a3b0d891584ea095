/*
 * Function2 that holds a FilterGroupUiModel, two booleans, a callback and a Modifier. Each invoke
 * calls FiltersScreenKt.FilterGroupItem with them, with the Composer cast from its first argument,
 * and with flags computed from the constant 1.
 */
package app.ui.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FilterGroupUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterGroupLambda implements Function2 {
    public final FilterGroupUiModel filterGroup;
    public final boolean expanded;
    public final boolean enabled;
    public final Function1 onAction;
    public final Modifier modifier;

    public FilterGroupLambda(FilterGroupUiModel filterGroup, boolean expanded, boolean enabled, Function1 onAction, Modifier modifier, int i) {
        this.filterGroup = filterGroup;
        this.expanded = expanded;
        this.enabled = enabled;
        this.onAction = onAction;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // No changed flags are stored, so every invocation passes the same input of 1, whatever
        // the constructor received.
        int flags = ChangedFlags.updateChangedFlags(1);
        FiltersScreenKt.FilterGroupItem(this.filterGroup, this.expanded, this.enabled, this.onAction, this.modifier, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
