/*
 * Restart callback that re-runs ResultsStateContent with the grid state, results state, index,
 * event handler and tracked index range stored at construction. It takes a Composer and an
 * Integer, ignores the Integer's value, and forwards the stored flags with the lowest bit forced
 * on through ChangedFlags.updateChangedFlags.
 */
package app.compose.lambdas;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;
import app.ui.screens.ScreenState;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridItemLambda implements Function2 {

    public final androidx.compose.foundation.lazy.grid.b_2 lazyGrid;

    public final ScreenState.ResultsState resultsState;

    public final int index;

    public final Function1 onEvent;

    public final TrackedIndexRange trackedRange;

    public final int flags;

    public GridItemLambda(androidx.compose.foundation.lazy.grid.b_2 lazyGrid, ScreenState.ResultsState resultsState, int index, Function1 onEvent, TrackedIndexRange trackedRange, int flags) {
        this.lazyGrid = lazyGrid;
        this.resultsState = resultsState;
        this.index = index;
        this.onEvent = onEvent;
        this.trackedRange = trackedRange;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Setting the lowest bit leaves odd flags unchanged and raises even ones by one; for
        // example, 4 becomes 5.
        int changed = ChangedFlags.updateChangedFlags(this.flags | 1);
        TrackingResultsKt.ResultsStateContent(this.lazyGrid, this.resultsState, this.index, this.onEvent, this.trackedRange, composer, changed);
        return Unit.INSTANCE;
    }
}
