/*
 * Stores a FollowUiState, a follow callback, a modifier, a FollowStyle and two ints. It forwards
 * them to FollowButtonKt.FollowStreamerStateButton when invoked with a Composer.
 */
package app.ui.follow;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;

import style.FollowStyle;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FollowComposableContent implements Function2 {
    public final FollowUiState followState;
    public final Function0 onFollow;
    public final Modifier modifier;
    public final FollowStyle style;
    /**
     * Kept so that invoke derives the flag passed to the button from the caller's value rather
     * than from a fixed 1.
     */
    public final int changed;
    public final int flags;

    public FollowComposableContent(FollowUiState followState, Function0 onFollow, Modifier modifier, FollowStyle style, int changed, int flags) {
        this.followState = followState;
        this.onFollow = onFollow;
        this.modifier = modifier;
        this.style = style;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The cast requires a Composer as the first argument and an Integer as the second. A wrong
        // type or a null value fails before the button is called.
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;

        // changed | 1 always sets the low bit, so changed 4 gives RecomposeScopeImplKt.updateChangedFlags(5) and 5 stays RecomposeScopeImplKt.updateChangedFlags(5).
        // flags is passed unchanged.
        FollowButtonKt.FollowStreamerStateButton(followState, onFollow, modifier, style, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
        return Unit.INSTANCE;
    }
}
