/*
 * Stores every argument of one DynamicContentScreenKt.completeContent call and repeats that call
 * when invoked with a Composer. The captured values are the complete UI state, the callbacks, the
 * ImmutableList2, the modifier and three scroll states. Two flag words are kept because
 * completeContent takes two, and on every invoke each one is passed through
 * ChangedFlags.updateChangedFlags.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.compose.DynamicContentScreenKt;
import de.galronia.app.dynamiccontent.model.DynamicContentUiState;
import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.activity.ActivityResultLauncherHolder;
import app.collections.ImmutableList2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CompleteContentLambda implements Function2 {
    public final DynamicContentUiState.Complete content;
    public final ActivityResultLauncherHolder stateHolder;
    public final TrackedIndexRange onRefresh;
    public final TrackedIndexRange onRetry;
    public final Function1 onEvent;
    public final Function1 onNavigate;
    public final Function1 onOpenCategory;
    public final ImmutableList2 gridBuilder;
    public final Modifier modifier;
    public final LazyGridState gridState;
    public final LazyListState listState;
    public final LazyListState scrollState;
    /**
     * $changed and $changed1 are the two flag words captured at construction. Only $changed has
     * bit 0 forced on before use.
     */
    public final int $changed;
    /**
     * $changed1 goes through ChangedFlags.updateChangedFlags exactly as stored. A stored 0 is
     * passed as updateChangedFlags(0), while a $changed of 0 becomes updateChangedFlags(1).
     */
    public final int $changed1;

    public CompleteContentLambda(
            DynamicContentUiState.Complete content,
            ActivityResultLauncherHolder stateHolder,
            TrackedIndexRange onRefresh,
            TrackedIndexRange onRetry,
            Function1 onEvent,
            Function1 onNavigate,
            Function1 onOpenCategory,
            ImmutableList2 gridBuilder,
            Modifier modifier,
            LazyGridState gridState,
            LazyListState listState,
            LazyListState scrollState,
            int $changed,
            int $changed1
    ) {
        super();
        this.content = content;
        this.stateHolder = stateHolder;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.onEvent = onEvent;
        this.onNavigate = onNavigate;
        this.onOpenCategory = onOpenCategory;
        this.gridBuilder = gridBuilder;
        this.modifier = modifier;
        this.gridState = gridState;
        this.listState = listState;
        this.scrollState = scrollState;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The second invoke argument is cast to Number and read, but its value never reaches
        // completeContent. The flags come only from the captured fields.
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Keep this argument order exact, because several parameters share a type. onRefresh and
        // onRetry are both TrackedIndexRange, and listState and scrollState are both
        // LazyListState, so swapping either pair would still compile.
        DynamicContentScreenKt.completeContent(
                this.content,
                this.stateHolder,
                this.onRefresh,
                this.onRetry,
                this.onEvent,
                this.onNavigate,
                this.onOpenCategory,
                this.gridBuilder,
                this.modifier,
                this.gridState,
                this.listState,
                this.scrollState,
                $composer,
                ChangedFlags.updateChangedFlags($changed | 1),
                ChangedFlags.updateChangedFlags($changed1)
        );
        return Unit.INSTANCE;
    }
}
