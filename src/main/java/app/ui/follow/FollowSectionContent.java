/*
 * Carries the full argument list of FollowButtonKt.FollowStateContent and replays it with a
 * Composer on invoke. The list runs from the follow state and callback through colors, typography,
 * two k_2 values, two c_2 values, and the enabled and visible flags. With twelve fields it has the
 * most of the follow wrappers. Like FollowComposableContent, it derives its flag from a stored
 * changed value.
 */
package app.ui.follow;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;

import e1.P_2;
import N.e_2;
import z.k_2;
import e0.c_2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FollowSectionContent implements Function2 {
    public final FollowUiState followState;
    public final Function0 onFollow;
    public final Modifier modifier;
    public final P_2 colors;
    public final e_2 typography;
    public final k_2 shape;
    /**
     * border and shape share the type k_2, and elevation and tint share c_2, so the compiler
     * cannot catch a swap between them. The constructor and the call keep the same order.
     */
    public final k_2 border;
    public final c_2 elevation;
    public final c_2 tint;
    public final boolean enabled;
    public final boolean visible;
    public final int changed;

    public FollowSectionContent(FollowUiState followState, Function0 onFollow, Modifier modifier, P_2 colors, e_2 typography, k_2 shape, k_2 border, c_2 elevation, c_2 tint, boolean enabled, boolean visible, int changed) {
        this.followState = followState;
        this.onFollow = onFollow;
        this.modifier = modifier;
        this.colors = colors;
        this.typography = typography;
        this.shape = shape;
        this.border = border;
        this.elevation = elevation;
        this.tint = tint;
        this.enabled = enabled;
        this.visible = visible;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // A failed cast or a null boxed int stops the call before any stored value is used.
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;

        // The low bit is forced by changed | 1, so 0 gives RecomposeScopeImplKt.updateChangedFlags(1) and 6 gives RecomposeScopeImplKt.updateChangedFlags(7). All
        // eleven stored values go through in constructor order.
        FollowButtonKt.FollowStateContent(followState, onFollow, modifier, colors, typography, shape, border, elevation, tint, enabled, visible, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
