/*
 * Holds the shape, colors, elevation, typography, click callback, modifier and enabled flag for
 * FollowButtonKt.FollowedStateButton. It replays them in that order when called with a Composer
 * and an int.
 */
package app.ui.follow;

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

public final class FollowActionContent implements Function2 {
    public final k_2 shape;
    public final P_2 colors;
    public final c_2 elevation;
    public final e_2 typography;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;

    public FollowActionContent(k_2 shape, P_2 colors, c_2 elevation, e_2 typography, Function0 onClick, Modifier modifier, boolean enabled, int changed) {
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.typography = typography;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The first argument must be a Composer and the second a boxed Integer. A null second
        // argument fails on unboxing with a NullPointerException.
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;

        // Uses RecomposeScopeImplKt.updateChangedFlags(1) whatever changed was given, unlike the follow wrappers that store changed.
        FollowButtonKt.FollowedStateButton(shape, colors, elevation, typography, onClick, modifier, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        // Always returns Unit.INSTANCE, the Kotlin unit value a Function2 yields here.
        return Unit.INSTANCE;
    }
}
