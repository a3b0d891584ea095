/*
 * Function2 that holds a label, a count, a selected flag, a callback and changed flags. Each
 * invoke calls FiltersScreenKt.FiltersErrorMessage with them and with the Composer taken from its
 * first argument, then returns Unit.
 */
package app.ui.filter;

import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterChipLambda implements Function2 {
    public final String label;
    public final int count;
    public final boolean selected;
    public final Function1 onSelect;
    public final int changedFlags;

    public FilterChipLambda(String label, int count, boolean selected, Function1 onSelect, int changedFlags) {
        this.label = label;
        this.count = count;
        this.selected = selected;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The stored flags are ORed with 1 before ChangedFlags.updateChangedFlags, so a stored 6
        // becomes 7.
        int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
        FiltersScreenKt.FiltersErrorMessage(this.label, this.count, this.selected, this.onSelect, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
