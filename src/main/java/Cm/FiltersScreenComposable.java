/*
 * Holds the arguments for FiltersNavHost and hands them over when Compose invokes it as a
 * two-argument function with a composer and an Integer. The constructor captures them, and invoke
 * forwards them unchanged with a fixed flag value, then returns Unit.
 */
package Cm;

import app.geometry.ChangedFlags;
import app.nav.api.NavigationHost;

import androidx.compose.runtime.Composer;

import de.galronia.app.search.filter.model.FiltersScreenUiState;
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FiltersScreenComposable implements Function2 {
    public final NavigationHost attrs;
    public final Function1 onFilterSelected;
    public final Function1 onApply;
    public final int value;
    public final int range;
    public final FiltersScreenUiState screenState;
    public final FilterSelectionUiState selectionState;

    /**
     * The ints are stored in order: i becomes value and i2 becomes range. FiltersNavHost receives
     * them in that order, right after the navigation host.
     */
    public FiltersScreenComposable(NavigationHost navHost, int i, int i2, Function1 onFilterSelected, Function1 onApply, FiltersScreenUiState screenState, FilterSelectionUiState selectionState, int i3) {
        this.attrs = navHost;
        this.value = i;
        this.range = i2;
        this.onFilterSelected = onFilterSelected;
        this.onApply = onApply;
        this.screenState = screenState;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only cast to Integer, which throws if it is null or of another
        // type. FiltersNavHost gets flags built from a constant instead of this value.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        FiltersNavHostKt.FiltersNavHost(this.attrs, this.value, this.range, this.onFilterSelected, this.onApply, this.screenState, this.selectionState, composer, ChangedFlags.update(27649));
        return Unit.INSTANCE;
    }
}
