/*
 * Function2 that stores an enabled flag and a Modifier. It calls
 * FiltersScreenKt.FilterSectionHeader with them, with the Composer from its first argument, and
 * with flags derived from the constant 1.
 */
package app.ui.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterToggleLambda implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;

    public FilterToggleLambda(boolean enabled, Modifier modifier, int i) {
        this.enabled = enabled;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int flags = ChangedFlags.updateChangedFlags(1);
        FiltersScreenKt.FilterSectionHeader(this.enabled, this.modifier, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
