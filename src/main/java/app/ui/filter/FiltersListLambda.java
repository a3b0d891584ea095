/*
 * Function2 that replays FiltersScreenKt.FiltersList with the captured WithFilters state, the
 * expanded flag, two callbacks, a modifier and changed flags. The first invoke argument is cast to
 * Composer, and Unit is returned.
 */
package app.ui.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FiltersListLambda implements Function2 {
    public final FiltersScreenUiState.WithFilters withFilters;
    public final boolean expanded;
    public final Function1 onFilterClick;
    /**
     * Fills the same fourth argument slot that FiltersBodyLambda fills with its remembered
     * MultiTaskFunction when it calls FiltersList directly.
     */
    public final Function1 onToggle;
    public final Modifier modifier;
    public final int changedFlags;

    public FiltersListLambda(FiltersScreenUiState.WithFilters withFilters, boolean expanded, Function1 onFilterClick, Function1 onToggle, Modifier modifier, int changedFlags) {
        this.withFilters = withFilters;
        this.expanded = expanded;
        this.onFilterClick = onFilterClick;
        this.onToggle = onToggle;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 1 is forced on in the stored flags before updating, so a stored 32 becomes 33.
        int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
        FiltersScreenKt.FiltersList(this.withFilters, this.expanded, this.onFilterClick, this.onToggle, this.modifier, (Composer) obj, flags);
        return Unit.INSTANCE;
    }
}
