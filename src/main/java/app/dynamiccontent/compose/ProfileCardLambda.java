/*
 * Serves two unrelated composables from one class by storing loosely typed Object fields and
 * casting them according to kind on each invoke. Kind 0 treats the fields as recent-products
 * state, list state, TrackedIndexRange and a click function. Any other kind treats them as a
 * streaming profile, a follow state and two Function0 callbacks. Both branches pass the modifier
 * and $changed, with bit 0 set.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel;
import app.action.ActionHandler;
import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;
import app.ui.compose6.FollowProfileSectionKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileCardLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;
    /**
     * profile, followState and onFollow hold different types depending on kind. If kind and the
     * stored objects do not match, the result is a ClassCastException, and it only appears when
     * invoke runs.
     */
    public final Object profile;
    public final Object followState;
    public final Object onFollow;
    /**
     * onOpen is declared as ActionHandler, but kind 0 casts it to Function1 and any other kind
     * casts it to Function0. The stored object must therefore satisfy the cast that goes with its
     * kind.
     */
    public final ActionHandler onOpen;
    public final Modifier modifier;
    public final int $changed;

    public ProfileCardLambda(
            Object profile,
            Object followState,
            Object onFollow,
            ActionHandler onOpen,
            Modifier modifier,
            int $changed,
            int kind
    ) {
        super();
        this.kind = kind;
        this.profile = profile;
        this.followState = followState;
        this.onFollow = onFollow;
        this.onOpen = onOpen;
        this.modifier = modifier;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        switch (kind) {
            case 0 -> {
                RecentProductsKt.RecentProductsCompleteContent(((DynamicContentElementUiState.RecentProducts.Complete) this.profile), ((LazyListState) this.followState), ((TrackedIndexRange) this.onFollow), ((Function1) this.onOpen), this.modifier, $composer, ChangedFlags.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            }
            default -> {
                FollowProfileSectionKt.FollowProfileSection((StreamingShowUiModel.Profile) this.profile, (FollowUiState) this.followState, (Function0) this.onFollow, (Function0) this.onOpen, this.modifier, $composer, ChangedFlags.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
