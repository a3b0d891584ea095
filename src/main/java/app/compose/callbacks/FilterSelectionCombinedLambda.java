/*
 * Holds every argument of FilterSelectionScreenKt.CombinedFilterPager so the call can be replayed
 * later as a two-argument Compose function. Invoke casts its first argument to the Composer,
 * ignores the second, and forwards label, combined state, enabled flag, change callback and
 * modifier unchanged. Because all fields are final, each replay uses the values captured at
 * construction.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterSelectionCombinedLambda implements Function2 {
    public final String label;
    public final FilterSelectionUiState.Combined state;
    public final boolean enabled;
    public final Function1 onChange;
    public final Modifier modifier;
    public final int changedFlags;

    public FilterSelectionCombinedLambda(String label, FilterSelectionUiState.Combined state, boolean enabled, Function1 onChange, Modifier modifier, int changedFlags) {
        this.label = label;
        this.state = state;
        this.enabled = enabled;
        this.onChange = onChange;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The stored flags get their low bit set before ChangedFlags.update. For instance, a
        // captured 6 becomes 7, and a captured 7 stays 7.
        int changedFlags2 = ChangedFlags.update(this.changedFlags | 1);
        FilterSelectionScreenKt.CombinedFilterPager(
                this.label,
                this.state,
                this.enabled,
                this.onChange,
                this.modifier,
                (Composer) first,
                changedFlags2);
        return Unit.INSTANCE;
    }
}
