/*
 * Dispatches on kind to a content list, a suggestion list, or a search-result error snackbar
 * effect, all sharing one captured Function1 callback. The modifier field is typed Object because
 * in the error branch it carries an s_2 instead of a Modifier. Each call ignores the incoming
 * Integer and passes the captured flags, with bit 0 set, through ChangedFlags.update.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;
import de.galronia.app.search.result.model.SearchResultUiState;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsLambda implements Function2 {
    public final int kind;
    public final Object state;
    public final Function1 onAction;
    public final Object modifier;
    public final int flags;

    /**
     * Arguments come in the order state, callback, modifier or colors, flags, kind. Kinds 0 and 1
     * need an ImmutableList state, and any other kind needs a
     * SearchResultUiState.WithResults.Error.
     */
    public SearchResultsLambda(Object obj, Function1 function1, Object obj2, int flags, int kind) {
        this.kind = kind;
        this.state = obj;
        this.onAction = function1;
        this.modifier = obj2;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.kind) {
            case 0:
                ImmutableList array = (ImmutableList) this.state;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: flags 2 becomes 3 before the update call, while a flags value with bit
                // 0 already set passes unchanged.
                int q = ChangedFlags.update(this.flags | 1);
                invokeTracker.Content(array, onAction, modifier, composer, q);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                ImmutableList array2 = (ImmutableList) this.state;
                Modifier modifier2 = (Modifier) this.modifier;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q2 = ChangedFlags.update(this.flags | 1);
                SearchSuggestionComposables.SuggestionList(array2, onAction, modifier2, composer2, q2);
                unit = Unit.INSTANCE;
                return unit;
            default:
                SearchResultUiState.WithResults.Error error = (SearchResultUiState.WithResults.Error) this.state;
                androidx.compose.material3.s_2 colors = (androidx.compose.material3.s_2) this.modifier;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q3 = ChangedFlags.update(this.flags | 1);
                SearchResultsScreenKt.ErrorSnackbarEffect(error, onAction, colors, composer3, q3);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
