/*
 * Captures every argument of SearchResultsScreenKt.SearchResultsScreen and replays the call when
 * given a Composer. The Integer argument is only type-checked. The flags passed on are the
 * constant 28033, so the constructor's last int plays no part.
 */
package app.compose.lambdas2;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;
import de.galronia.app.search.result.model.SearchResultUiState;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Field names don't follow what they hold: pagerState holds the SearchResultUiState, $pagerState
 * the s_2 value, modifier the MutableState and $uiState the Modifier.
 */
public final class SearchResultsScaffoldLambda implements Function2 {
    public final int $flags;
    public final Function1 $onEvent;
    public final androidx.compose.material3.s_2 $pagerState;
    public final Modifier $uiState;
    public final TrackedIndexRange colors;
    public final MutableState modifier;
    public final SearchResultUiState pagerState;

    /**
     * Parameters are stored in order into the fields named in the class comment; the final int is
     * not stored at all.
     */
    public SearchResultsScaffoldLambda(SearchResultUiState searchResultUiState, int i, Function1 function1, androidx.compose.material3.s_2 materialState, MutableState mutableStateHolder, TrackedIndexRange trackedIndexRange, Modifier modifier, int i2) {
        this.pagerState = searchResultUiState;
        this.$flags = i;
        this.$onEvent = function1;
        this.$pagerState = materialState;
        this.modifier = mutableStateHolder;
        this.colors = trackedIndexRange;
        this.$uiState = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The arguments are passed in the constructor's order: search state, int, event callback,
        // material state, mutable state, index range, then modifier.
        SearchResultsScreenKt.SearchResultsScreen(this.pagerState, this.$flags, this.$onEvent, this.$pagerState, this.modifier, this.colors, this.$uiState, composer, ChangedFlags.update(28033));
        return Unit.INSTANCE;
    }
}
