/*
 * Holds the eight inputs of SearchResultsScreenKt.WithResultsContent and replays them, in the
 * order they were captured, whenever the Function2 is invoked with a Composer. Nothing is computed
 * here. The second invoke argument is ignored, and the flag argument is always
 * ChangedFlags.updateChangedFlags(1).
 */
package app.compose.lambdas2;

import androidx.compose.material3.TopAppBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;
import de.galronia.app.search.result.model.SearchResultUiState;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsContent implements Function2 {
    public final TrackedIndexRange $actions;
    public final int $block;
    /**
     * Holds a reference to the MutableState, so the composable reads whatever value the state
     * holds at call time, not the value it had at construction.
     */
    public final MutableState $payload;
    public final SearchResultUiState.WithResults $routeParams;
    /**
     * Held only to be passed through as the third argument of WithResultsContent.
     */
    public final androidx.compose.material3.s_2 $scaffoldState;
    public final TopAppBarState $topAppBarState;
    public final Modifier $value;
    public final Function1 $viewModel;

    public SearchResultsContent(int block, SearchResultUiState.WithResults routeParams, androidx.compose.material3.s_2 scaffoldState, MutableState payload, TopAppBarState topAppBarState, Function1 viewModel, TrackedIndexRange actions, Modifier value, int changed) {
        this.$block = block;
        this.$routeParams = routeParams;
        this.$scaffoldState = scaffoldState;
        this.$payload = payload;
        this.$topAppBarState = topAppBarState;
        this.$viewModel = viewModel;
        this.$actions = actions;
        this.$value = value;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        SearchResultsScreenKt.WithResultsContent(this.$block, this.$routeParams, this.$scaffoldState, this.$payload, this.$topAppBarState, this.$viewModel, this.$actions, this.$value, composer, ChangedFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
