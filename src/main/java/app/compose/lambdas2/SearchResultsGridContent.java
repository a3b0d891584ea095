/*
 * Replays a captured call to SearchResultsScreenKt.ProductGrid with a Composer supplied at invoke
 * time. It keeps the caller's changed and defaults values instead of a constant. The changed value
 * has 1 ORed in before going through ChangedFlags.updateChangedFlags, and defaults is passed
 * untouched as the last argument.
 */
package app.compose.lambdas2;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsGridContent implements Function2 {
    public final int $payload;
    public final Modifier $uiState;
    public final androidx.compose.foundation.lazy.grid.b_2 $state;
    public final boolean $value;
    public final Function1 $onEvent;
    /**
     * For example, a captured value of 6 is sent as updateChangedFlags(7).
     */
    public final int $$changed;
    /**
     * Passed as-is as ProductGrid's final argument.
     */
    public final int $$default;

    public SearchResultsGridContent(int payload, Modifier uiState, androidx.compose.foundation.lazy.grid.b_2 state, boolean value, Function1 onEvent, int changed, int defaults) {
        this.$payload = payload;
        this.$uiState = uiState;
        this.$state = state;
        this.$value = value;
        this.$onEvent = onEvent;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        SearchResultsScreenKt.ProductGrid(this.$payload, this.$uiState, this.$state, this.$value, this.$onEvent, composer, ChangedFlags.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
