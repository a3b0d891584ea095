/*
 * Replays one DynamicContentScreenKt.dynamicContent call with the captured UI state, callbacks,
 * modifier, banner switch, ImmutableList2 and three scroll states. Unlike CompleteContentLambda it
 * keeps no flag fields. Every invoke feeds the fixed seed 14376961 through
 * ChangedFlags.updateChangedFlags, so each replay sends the same flag value however the instance
 * was built.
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

public final class DynamicContentLambda implements Function2 {
    public final DynamicContentUiState state;
    public final ActivityResultLauncherHolder stateHolder;
    public final TrackedIndexRange onRefresh;
    public final TrackedIndexRange onRetry;
    public final Function1 onEvent;
    public final Function1 onNavigate;
    public final Function1 onOpenCategory;
    public final Modifier modifier;
    /**
     * showBanner is passed straight to dynamicContent as its ninth argument; this class never
     * reads it itself.
     */
    public final boolean showBanner;
    public final ImmutableList2 gridBuilder;
    public final LazyGridState gridState;
    public final LazyListState listState;
    public final LazyListState scrollState;

    public DynamicContentLambda(
            DynamicContentUiState state,
            ActivityResultLauncherHolder stateHolder,
            TrackedIndexRange onRefresh,
            TrackedIndexRange onRetry,
            Function1 onEvent,
            Function1 onNavigate,
            Function1 onOpenCategory,
            Modifier modifier,
            boolean showBanner,
            ImmutableList2 gridBuilder,
            LazyGridState gridState,
            LazyListState listState,
            LazyListState scrollState,
            int changed
    ) {
        super();
        this.state = state;
        this.stateHolder = stateHolder;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.onEvent = onEvent;
        this.onNavigate = onNavigate;
        this.onOpenCategory = onOpenCategory;
        this.modifier = modifier;
        this.showBanner = showBanner;
        this.gridBuilder = gridBuilder;
        this.gridState = gridState;
        this.listState = listState;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Composer is the only invoke argument that is used; the second is read as a number
        // and its value is dropped.
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // The argument order differs from CompleteContentLambda: here modifier and showBanner come
        // before the ImmutableList2. The seed 14376961 is 0xDB6001 in hex, so bit 0 is set, like
        // the other seeds here.
        DynamicContentScreenKt.dynamicContent(
                this.state,
                this.stateHolder,
                this.onRefresh,
                this.onRetry,
                this.onEvent,
                this.onNavigate,
                this.onOpenCategory,
                this.modifier,
                this.showBanner,
                this.gridBuilder,
                this.gridState,
                this.listState,
                this.scrollState,
                $composer,
                ChangedFlags.updateChangedFlags(14376961)
        );
        return Unit.INSTANCE;
    }
}
