/*
 * Renders either the search suggestion content or an alert dialog, chosen by kind, when Compose
 * invokes it with a Composer and a boxed Integer. The third field is typed ActionHandler but is
 * cast to Function1 for kind 0 and to Function0 otherwise, so the object passed must implement the
 * interface its kind expects. Both branches discard the incoming integer and pass
 * ChangedFlags.update(1).
 */
package app.compose.lambdas4;

import app.geometry.ChangedFlags;

import app.ui.compose3.AlertDialogKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import handlers.ActionHandler;

import de.galronia.app.search.suggestion.compose.SearchSuggestionScreenKt;
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchSuggestionContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final ActionHandler third;
    public final Modifier modifier;

    /**
     * Kind 0 expects a SearchSuggestionUiState and an s_2 as the first two objects, and any other
     * kind expects two Strings; a mismatch throws ClassCastException in invoke.
     */
    public SearchSuggestionContentLambda(Object obj, Object obj2, ActionHandler actionHandler, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = actionHandler;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.kind) {
            case 0:
                SearchSuggestionUiState searchSuggestionUiState = (SearchSuggestionUiState) this.first;
                androidx.compose.material3.s_2 colors = (androidx.compose.material3.s_2) this.second;
                Function1 function1 = (Function1) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int q = ChangedFlags.update(1);
                SearchSuggestionScreenKt.SearchSuggestionContent(searchSuggestionUiState, colors, function1, modifier, composer, q);
                unit = Unit.INSTANCE;
                return unit;
            default:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Function0 function0 = (Function0) this.third;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q2 = ChangedFlags.update(1);
                // AlertDialog takes the flags value and the composer first, then the modifier,
                // then the two strings in stored order, with the Function0 last.
                AlertDialogKt.AlertDialog(q2, composer2, this.modifier, str, str2, function0);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
