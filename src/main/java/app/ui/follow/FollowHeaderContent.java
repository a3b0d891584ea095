/*
 * Holds every argument of FollowButtonKt.FollowActionButton, including an icon and a
 * ComposableLambdaImpl content slot. It makes that call with a Composer when this Function2 is
 * invoked.
 */
package app.ui.follow;

import F.h0_2;

import e0.c_2;
import N.e_2;
import z.k_2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FollowHeaderContent implements Function2 {
    public final c_2 elevation;
    public final Function0 onClick;
    public final Modifier modifier;
    public final e_2 typography;
    public final k_2 shape;
    public final h0_2 icon;
    public final ComposableLambdaImpl content;
    /**
     * The caller's changed value is kept so that invoke can preserve its bits. FollowActionContent
     * and FollowToggleContent pass a fixed 1 instead.
     */
    public final int changed;

    public FollowHeaderContent(c_2 elevation, Function0 onClick, Modifier modifier, e_2 typography, k_2 shape, h0_2 icon, ComposableLambdaImpl content, int changed) {
        this.elevation = elevation;
        this.onClick = onClick;
        this.modifier = modifier;
        this.typography = typography;
        this.shape = shape;
        this.icon = icon;
        this.content = content;
        this.changed = changed;

    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The first argument is cast to Composer and the second is unboxed. A wrong type or a null
        // Integer fails before the button is called.
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;

        // changed | 1 keeps every bit of changed and adds the low one, so 8 gives RecomposeScopeImplKt.updateChangedFlags(9).
        FollowButtonKt.FollowActionButton(elevation, onClick, modifier, typography, shape, icon, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
