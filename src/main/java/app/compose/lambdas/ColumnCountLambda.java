/*
 * Restart callback that re-runs ResultsGrid with the column count, grid state, item list, tracked
 * index range and event handler captured at construction. Invoked with a Composer and an Integer,
 * it ignores the Integer's value and passes the stored flags, lowest bit set, through
 * ChangedFlags.updateChangedFlags.
 */
package app.compose.lambdas;

import kotlinx.collections.immutable.ImmutableList;
import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;
import de.galronia.app.common.compose.model.ColumnCount;
import androidx.compose.foundation.lazy.grid.b_2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ColumnCountLambda implements Function2 {

    public final ColumnCount columnCount;

    public final b_2 lazyGrid;

    public final ImmutableList items;

    public final TrackedIndexRange trackedRange;

    public final Function1 onEvent;

    public final int flags;

    public ColumnCountLambda(ColumnCount columnCount, b_2 lazyGrid, ImmutableList items, TrackedIndexRange trackedRange, Function1 onEvent, int flags) {
        this.columnCount = columnCount;
        this.lazyGrid = lazyGrid;
        this.items = items;
        this.trackedRange = trackedRange;
        this.onEvent = onEvent;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing 1 forces the lowest bit on whatever flags were stored; for example, stored 6
        // becomes 7 before the update call.
        int changed = ChangedFlags.updateChangedFlags(this.flags | 1);
        TrackingResultsKt.ResultsGrid(this.columnCount, this.lazyGrid, this.items, this.trackedRange, this.onEvent, composer, changed);
        return Unit.INSTANCE;
    }
}
