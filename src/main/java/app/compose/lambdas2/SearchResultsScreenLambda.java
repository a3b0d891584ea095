/*
 * Replays either SearchResultsScreenKt.CategoryFiltersRow for kind 0 or ShimmerBoxKt.ShimmerBox
 * for kind 1, with captured arguments, and kind is set by which constructor runs. The two ints
 * swap roles between kinds. In kind 0, number is passed straight through and pagerState is the
 * flags value. In kind 1, number is the flags value and pagerState goes through unchanged as the
 * last argument.
 */
package app.compose.lambdas2;

import app.geometry.ChangedFlags;
import app.util.ShimmerShape;
import app.ui.compose3.ShimmerBoxKt;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;

import de.galronia.app.search.result.compose.SearchResultsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class SearchResultsScreenLambda implements Function2 {
    // Selects which of the merged lambdas this instance runs.
    public final int kind;
    public final Object first;
    public final int number;
    public final Object second;
    public final Modifier modifier;
    public final int pagerState;

    /**
     * In this kind, first holds the ShimmerShape and second the List. In kind 0 they hold the
     * ImmutableList and the Function1.
     */
    public SearchResultsScreenLambda(Modifier modifier, ShimmerShape shimmerShape, List list, int i, int i2) {
        this.kind = 1;
        this.modifier = modifier;
        this.first = shimmerShape;
        this.second = list;
        this.number = i;
        this.pagerState = i2;
    }

    public SearchResultsScreenLambda(int i, int i2, Modifier modifier, Function1 function1, ImmutableList immutableList2) {
        this.kind = 0;
        this.number = i;
        this.pagerState = i2;
        this.second = function1;
        this.modifier = modifier;
        this.first = immutableList2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // CategoryFiltersRow takes the number first, the flags second and the Composer
                // third, followed by the modifier, callback and list.
                SearchResultsScreenKt.CategoryFiltersRow(this.number, ChangedFlags.update(this.pagerState | 1), (Composer) obj, this.modifier, (Function1) this.second, (ImmutableList) this.first);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                ShimmerBoxKt.ShimmerBox(this.modifier, (ShimmerShape) this.first, (List) this.second, (Composer) obj, ChangedFlags.update(this.number | 1), this.pagerState);
                return Unit.INSTANCE;
        }
    }
}
