/*
 * Forwards two captured objects and a flags value to one of four composables, chosen by kind: a
 * search error snackbar, a context menu layout, a wish list visibility observer, or a carousel
 * height reporter. What first and second hold changes with kind. Each branch discards the incoming
 * Integer and sends the captured flags, with bit 0 set, through ChangedFlags.update.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import app.text.contextmenu.ContextMenuLayout;

import de.galronia.app.search.suggestion.compose.SearchSuggestionScreenKt;
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState;
import de.galronia.app.wishlist.compose.WishListContentKt;

import kotlinx.collections.immutable.ImmutableList;

import ui.product.list.ProductCarousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Flags and kind come before the two objects. Callers must match the objects to kind: 0 needs
     * a SearchSuggestionUiState.WithErrorMessage and an s_2, 1 needs a Modifier and a
     * ComposableLambdaImpl, and 2 needs a b_2 and a Function1; any other kind takes the default
     * branch.
     */
    public ScreenContentLambda(int flags, int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        switch (this.kind) {
            case 0:
                SearchSuggestionUiState.WithErrorMessage withErrorMessage = (SearchSuggestionUiState.WithErrorMessage) this.first;
                androidx.compose.material3.s_2 colors = (androidx.compose.material3.s_2) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Worked example: flags 0 becomes 1, flags 6 becomes 7, and flags 3 stays 3 before
                // the update call.
                int q = ChangedFlags.update(this.flags | 1);
                SearchSuggestionScreenKt.showErrorSnackbar(withErrorMessage, colors, composer, q);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                Modifier modifier = (Modifier) this.first;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q2 = ChangedFlags.update(this.flags | 1);
                ContextMenuLayout.Content(modifier, content, composer2, q2);
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                androidx.compose.foundation.lazy.b_2 lazyValue = (androidx.compose.foundation.lazy.b_2) this.first;
                Function1 function1 = (Function1) this.second;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q3 = ChangedFlags.update(this.flags | 1);
                // This call gets only the two captured objects and no modifier, unlike kind 1,
                // which passes its Modifier first.
                WishListContentKt.ObserveVisibleItems(lazyValue, function1, composer3, q3);
                unit = Unit.INSTANCE;
                return unit;
            default:
                // Default branch: first must be an ImmutableList, and second the Function1 handed
                // to reportMeasuredHeight.
                ImmutableList array = (ImmutableList) this.first;
                Function1 function12 = (Function1) this.second;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q4 = ChangedFlags.update(this.flags | 1);
                ProductCarousel.reportMeasuredHeight(array, function12, composer4, q4);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
