/*
 * Calls SearchSuggestionScreen once per invocation with every captured field in constructor order,
 * the Composer from Compose, and a fixed changed value; the incoming Integer is unboxed and
 * dropped.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.suggestion.compose.SearchSuggestionScreenKt;
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchSuggestionScreenLambda implements Function2 {
    public final SearchSuggestionUiState uiState;
    public final androidx.compose.material3.s_2 colors;
    public final float elevation;
    public final int flags;
    public final Function1 onAction;
    public final Modifier modifier;

    /**
     * Elevation and flags are kept and forwarded as ordinary arguments; only the changed argument
     * is not stored.
     */
    public SearchSuggestionScreenLambda(SearchSuggestionUiState uiState, androidx.compose.material3.s_2 colors, float elevation, int flags, Function1 onAction, Modifier modifier, int changed) {
        this.uiState = uiState;
        this.colors = colors;
        this.elevation = elevation;
        this.flags = flags;
        this.onAction = onAction;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The constant 24625 goes through ChangedFlags.update rather than any value derived from
        // the fields or from the incoming integer.
        SearchSuggestionScreenKt.SearchSuggestionScreen(this.uiState, this.colors, this.elevation, this.flags, this.onAction, this.modifier, composer, ChangedFlags.update(24625));
        unit = Unit.INSTANCE;
        return unit;
    }
}
