/*
 * Packs one of five composable calls into a single Function2 that Compose invokes with a composer
 * and a changed-flags Integer. The kind field picks the branch, and the three Object fields hold
 * that branch's arguments, which are cast back on each call. The field names fit only some
 * branches: kind 1 keeps a Function1 in modifier and a holder in callback, and kind 0 keeps
 * padding values in callback. Most branches only type-check the incoming flags and pass a fixed
 * constant through ChangedFlags.update; kind 1 is the only branch that reads them, to decide
 * whether to skip.
 */
package app.compose.lambda3;

import app.categories.CategoriesViewModelHolder;
import kotlinx.collections.immutable.ImmutableList;
import app.compose.lambdas4.SearchSuggestionComposables;
import app.di.definitions2.PaddingValues2;
import app.dynamiccontent.compose.CompleteTextBlock;
import app.geometry.ChangedFlags;
import app.search.compose.NavigationEventCallback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import ui.compose.NavigationTopBarKt;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.product.detail.fragment.ProductDetailFragment;
import de.galronia.app.product.detail.model.ProductDetailUiModel;
import de.galronia.app.search.result.model.SearchResultUiState;
import de.galronia.app.search.result.model.SearchResultsUiModel;
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    /**
     * Selects the branch in invoke. Kinds 0 to 3 each have their own case, and any other value
     * falls through to the complete-text branch.
     */
    public final int kind;
    public final Object state;
    public final Object modifier;
    public final Object callback;

    /**
     * The two five-argument constructors differ only in whether the Modifier comes before or after
     * the second object. In both, kind comes from the last int.
     */
    public ComposableLambda(Object obj, Modifier modifier, Object obj2, int i, int i2) {
        this.kind = i2;
        this.state = obj;
        this.modifier = modifier;
        this.callback = obj2;
    }

    public ComposableLambda(Object obj, Object obj2, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.state = obj;
        this.callback = obj2;
        this.modifier = modifier;
    }

    /**
     * Always builds kind 1, storing the click handler in the modifier field and the holder in the
     * callback field so that invoke can cast them back.
     */
    public ComposableLambda(SearchResultUiState searchResultUiState, Function1 function1, CategoriesViewModelHolder categoriesViewModelHolder) {
        this.kind = 1;
        this.state = searchResultUiState;
        this.modifier = function1;
        this.callback = categoriesViewModelHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String title;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here callback must hold PaddingValues2 and state an ImmutableList, or the casts
                // throw ClassCastException.
                NoVerticalScrollableSectionsKt.NoVerticalScrollableSection((ImmutableList) this.state, (Modifier) this.modifier, (PaddingValues2) this.callback, composer, ChangedFlags.update(439));
                return Unit.INSTANCE;
            case 1:
                SearchResultUiState searchResultUiState = (SearchResultUiState) this.state;
                Function1 function1 = (Function1) this.modifier;
                CategoriesViewModelHolder holder = (CategoriesViewModelHolder) this.callback;
                Composer composer2 = (Composer) obj;
                int changed = (Integer) obj2;
                // runs the body unless recomposition can be skipped
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    SearchResultUiState.WithResults withResults;
                    // Only the WithResults variant carries a results model. Any other state, a
                    // null model or a null title all end at the empty string below, so
                    // NavigationTopBar always gets a non-null title.
                    if (searchResultUiState instanceof SearchResultUiState.WithResults) {
                        withResults = (SearchResultUiState.WithResults) searchResultUiState;
                    } else {
                        withResults = null;
                    }
                    title = null;
                    if (withResults != null) {
                        SearchResultsUiModel searchResultsUiModel = withResults.getSearchResultsUiModel();
                        if (searchResultsUiModel != null) {
                            title = searchResultsUiModel.title;
                        }
                    }
                    if (title == null) {
                        title = "";
                    }
                    float elevation = 0;
                    // The navigation callback is remembered across recompositions and is rebuilt
                    // only when function1 changes or nothing is stored yet. Without this, every
                    // recomposition would create a new NavigationEventCallback.
                    boolean modified = composer2.changed(function1);
                    Object navigationCallback = composer2.rememberedValue();
                    if (modified || navigationCallback == Composer.Companion.getEmpty()) {
                        navigationCallback = new NavigationEventCallback(1, function1);
                        composer2.updateRememberedValue(navigationCallback);
                    }
                    NavigationTopBarKt.NavigationTopBar((Function0) navigationCallback, title, null, holder, elevation, null, null, null, composer2, 24576, 228);
                } else {
                    // When the inputs are unchanged, the rest of this group is skipped and the
                    // previously emitted top bar stays as it was.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // This branch passes callback before modifier, as kind 3 does, while the default
                // branch passes modifier first. A constructor call must store each value in the
                // matching field.
                SearchSuggestionComposables.CreatorSuggestionItem((SearchSuggestionItemUiModel.Navigation.Creator) this.state, (Function1) this.callback, (Modifier) this.modifier, composer3, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                ((ProductDetailFragment) this.state).D1((ProductDetailUiModel.VoucherInfo.Completed.Valid) this.callback, (Modifier) this.modifier, composer4, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Every kind outside 0 to 3 lands here. So state must be a complete text element
                // and callback a Function0, or the casts throw.
                CompleteTextBlock.renderCompleteText((DynamicContentElementUiState.Text.Complete) this.state, (Modifier) this.modifier, (Function0) this.callback, composer5, ChangedFlags.update(385));
                return Unit.INSTANCE;
        }
    }
}
