/*
 * Merges two composable call sites into one Function2, and the constructor used sets classId. The
 * first constructor (classId 0) replays SearchResultsScreenKt.ResultsActions. The second (classId
 * 1) replays ScreenTrackerHelperKt.ScreenTrackerHelper. Both share the same five fields, and
 * invoke casts $payload and $itemModifier back to the types its case expects.
 */
package app.compose.lambdas2;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;
import de.galronia.app.search.result.model.SearchResultUiState;
import de.galronia.app.tracking.util.ScreenTrackerHelperKt;

import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsWrapper implements Function2 {
    // Selects which of the merged lambda bodies runs
    public final int classId;
    public final Object $payload;
    public final Object $itemModifier;
    /**
     * This boolean is the third argument of ResultsActions, or the fourth of ScreenTrackerHelper.
     */
    public final boolean $$dirty;
    public final Modifier $modifier;
    /**
     * In case 0 this is the caller's changed value, ORed with 1 before
     * ChangedFlags.updateChangedFlags. In case 1 it is passed untouched as the last argument,
     * while the flags are always updateChangedFlags(49).
     */
    public final int $routeParams;

    /**
     * Sets classId 0, and the routeParams int becomes the flag input for ResultsActions.
     */
    public SearchResultsWrapper(SearchResultUiState.WithResults payload, Function1 itemModifier, boolean dirty, Modifier modifier, int routeParams) {
        this.classId = 0;
        this.$payload = payload;
        this.$itemModifier = itemModifier;
        this.$$dirty = dirty;
        this.$modifier = modifier;
        this.$routeParams = routeParams;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                SearchResultUiState.WithResults withResults = (SearchResultUiState.WithResults) this.$payload;
                Function1 onEvent = (Function1) this.$itemModifier;
                Composer composer = (Composer) obj;
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.$routeParams | 1);
                SearchResultsScreenKt.ResultsActions(withResults, onEvent, this.$$dirty, this.$modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Boolean tracked = (Boolean) this.$payload;
                Function0 onTrack = (Function0) this.$itemModifier;
                Composer composer = (Composer) obj;
                int updateChangedFlags = ChangedFlags.updateChangedFlags(49);
                ScreenTrackerHelperKt.ScreenTrackerHelper(tracked, onTrack, this.$modifier, this.$$dirty, composer, updateChangedFlags, this.$routeParams);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets classId 1. The Modifier and boolean arrive in the opposite order to the first
     * constructor, and routeParams ends up as ScreenTrackerHelper's trailing argument.
     */
    public SearchResultsWrapper(Boolean payload, Function0 itemModifier, Modifier modifier, boolean dirty, int changed, int routeParams) {
        this.classId = 1;
        this.$payload = payload;
        this.$itemModifier = itemModifier;
        this.$modifier = modifier;
        this.$$dirty = dirty;
        this.$routeParams = routeParams;
    }
}
