/*
 * Adapts two screen composables to the two-argument lambda shape Compose calls with a Composer and
 * a boxed Integer. invoke picks a callee by kind and forwards the captured item, onAction and
 * modifier. Kind 0 renders a search suggestion item through SearchSuggestionComposables, and every
 * other kind renders CategoriesSurface.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import app.categories.compose.CategoriesScreenKt;

import de.galronia.app.categories.model.CategoriesUiState;
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoriesLambda implements Function2 {
    public final int kind;
    public final Object item;
    public final Function1 onAction;
    public final Modifier modifier;

    /**
     * kind decides how item is cast in invoke, so callers must pair them: 0 needs a
     * SearchSuggestionItemUiModel, and any other value needs a CategoriesUiState, or the cast
     * throws ClassCastException.
     */
    public CategoriesLambda(Object obj, Function1 function1, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.item = obj;
        this.onAction = function1;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.kind) {
            case 0:
                SearchSuggestionItemUiModel searchSuggestionItemUiModel = (SearchSuggestionItemUiModel) this.item;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The unboxed Integer is discarded. The value handed on comes from
                // ChangedFlags.update with the constant 1 here and 49 in the other branch, not
                // from the incoming flags.
                int q = ChangedFlags.update(1);
                SearchSuggestionComposables.SearchSuggestionItem(searchSuggestionItemUiModel, onAction, modifier, composer, q);
                unit = Unit.INSTANCE;
                return unit;
            default:
                CategoriesUiState categoriesUiState = (CategoriesUiState) this.item;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q2 = ChangedFlags.update(49);
                CategoriesScreenKt.CategoriesSurface(categoriesUiState, onAction, modifier, composer2, q2);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
