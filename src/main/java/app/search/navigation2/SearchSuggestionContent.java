/*
 * Draws the search suggestion screen from a Compose content callback. It reads the latest UI state
 * and maximum height from their holders at each call, so new values are picked up without
 * rebuilding this object.
 */
package app.search.navigation2;

import androidx.compose.material3.s_2;

import de.galronia.app.search.suggestion.compose.SearchSuggestionScreenKt;
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState;

import dimension.SizeValue;

import state.ComposeState;
import state.MutableStateHolder;

import androidx.compose.runtime.a_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composable content showing the current {@code SearchSuggestionUiState}. */
public final class SearchSuggestionContent implements Function2 {
    public final s_2 colors;
    public final MutableStateHolder maxHeightState;
    /**
     * Passed on to SearchSuggestionScreen as is; it is separate from the mask the callback
     * receives as its second argument.
     */
    public final int mask;
    public final Function1 onSuggestionClick;
    public final ComposeState uiState;

    public SearchSuggestionContent(
            s_2 colors,
            MutableStateHolder maxHeightState,
            int mask,
            Function1 onSuggestionClick,
            MutableStateHolder uiState
    ) {
        this.colors = colors;
        this.maxHeightState = maxHeightState;
        this.mask = mask;
        this.onSuggestionClick = onSuggestionClick;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a_2 composer = (a_2) obj;
        int mask = ((Integer) obj2).intValue();

        // The incoming mask decides the branch through composer.p. The second argument is true
        // unless bit 1 is set and bit 0 is clear, so 2 gives false while 3 and 0 give true.
        if (composer.p(mask & 1, (mask & 3) != 2)) {
            SearchSuggestionUiState state = (SearchSuggestionUiState) this.uiState.getValue();
            // The holder must contain a SizeValue, and its float value becomes the height limit.
            float maxHeight = ((SizeValue) this.maxHeightState.getValue()).value;
            // The sixth argument is null and the flags are a fixed constant, both independent of
            // the mask received here.
            SearchSuggestionScreenKt.SearchSuggestionScreen(
                    state, this.colors, maxHeight, this.mask,
                    this.onSuggestionClick, null, composer, 24624
            );
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
