/*
 * Two-way restart callback whose kind, fixed by which constructor is used, decides whether invoke
 * re-runs ListScreen with a lazy list, list state, tracked range and event handler, or re-invokes
 * a stored ComposableLambdaImpl with three arbitrary arguments. The generic fields target, first,
 * second and third hold different types per kind, and invoke casts them back, so the stored values
 * must match what that kind's branch expects.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;
import app.ui.screens.ScreenState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapperLambda implements Function2 {

    // 0 restarts the list screen, 1 re-invokes a composable lambda with three arguments
    public final int kind;

    public final Object target;

    public final int flags;

    public final Object first;

    public final Object second;

    public final Object third;

    public ComposableWrapperLambda(androidx.compose.foundation.lazy.b_2 lazyList, ScreenState.ListState listState, TrackedIndexRange trackedRange, Function1 onEvent, int flags) {
        this.kind = 0;
        this.target = lazyList;
        this.first = listState;
        this.second = trackedRange;
        this.third = onEvent;
        this.flags = flags;
    }

    public ComposableWrapperLambda(ComposableLambdaImpl lambda, Object first, Object second, Object third, int flags) {
        this.kind = 1;
        this.target = lambda;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // These casts succeed only because the first constructor stored exactly these
                // types; an instance built by the second constructor never reaches this branch.
                androidx.compose.foundation.lazy.b_2 lazyList = (androidx.compose.foundation.lazy.b_2) this.target;
                ScreenState.ListState listState = (ScreenState.ListState) this.first;
                TrackedIndexRange trackedIndexRange = (TrackedIndexRange) this.second;
                Function1 function1 = (Function1) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                TrackingResultsKt.ListScreen(lazyList, listState, trackedIndexRange, function1, composer, ChangedFlags.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.target;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The order differs from case 0: updateChangedFlags receives the raw flags and the
                // lowest bit is set on its result, so stored 6 gives updateChangedFlags(6) | 1
                // rather than updateChangedFlags(7).
                int changed = ChangedFlags.updateChangedFlags(this.flags) | 1;
                composableLambdaImpl.invoke(this.first, this.second, this.third, composer2, changed);
                return Unit.INSTANCE;
        }
    }
}
