/*
 * Restart callback that re-runs TrackingResults with the grid state, screen state, index, lazy
 * list, two tracked index ranges, event handler and Modifier captured at construction. Invoked
 * with a Composer and an Integer, it type-checks the Integer and passes a changed value derived
 * from a fixed constant.
 */
package app.compose.lambdas;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;
import app.ui.screens.ScreenState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridContentLambda implements Function2 {

    public final androidx.compose.foundation.lazy.grid.b_2 lazyGrid;

    public final ScreenState screenState;

    public final int index;

    public final androidx.compose.foundation.lazy.b_2 lazyList;

    public final TrackedIndexRange firstRange;

    public final TrackedIndexRange secondRange;

    public final Function1 onEvent;

    public final Modifier modifier;

    public GridContentLambda(androidx.compose.foundation.lazy.grid.b_2 lazyGrid, ScreenState screenState, int index, androidx.compose.foundation.lazy.b_2 lazyList, TrackedIndexRange firstRange, TrackedIndexRange secondRange, Function1 onEvent, Modifier modifier, int flags) {
        this.lazyGrid = lazyGrid;
        this.screenState = screenState;
        this.index = index;
        this.lazyList = lazyList;
        this.firstRange = firstRange;
        this.secondRange = secondRange;
        this.onEvent = onEvent;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The input here is a constant, so every instance passes the same changed value no matter
        // how it was constructed.
        int changed = ChangedFlags.updateChangedFlags(1572865);
        TrackingResultsKt.TrackingResults(this.lazyGrid, this.screenState, this.index, this.lazyList, this.firstRange, this.secondRange, this.onEvent, this.modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
