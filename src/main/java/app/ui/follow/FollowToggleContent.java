/*
 * Defers FollowButtonKt.LoadingFollowButton with a stored shape, elevation, typography, modifier
 * and enabled flag. The call runs when invoked with a Composer.
 */
package app.ui.follow;

import z.k_2;
import e0.c_2;
import N.e_2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FollowToggleContent implements Function2 {
    public final k_2 shape;
    public final c_2 elevation;
    public final e_2 typography;
    public final Modifier modifier;
    public final boolean enabled;

    public FollowToggleContent(k_2 shape, c_2 elevation, e_2 typography, Modifier modifier, boolean enabled, int changed) {
        this.shape = shape;
        this.elevation = elevation;
        this.typography = typography;
        this.modifier = modifier;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;

        // The flag is always RecomposeScopeImplKt.updateChangedFlags(1), whatever changed the
        // constructor received. This differs from the wrappers that store changed and pass changed
        // | 1.
        FollowButtonKt.LoadingFollowButton(shape, elevation, typography, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
