/*
 * Defers FollowButtonKt.FollowPlainButton with a stored click callback, colors, shape, elevation,
 * typography and modifier. The call runs when the two-argument invoke supplies a Composer.
 */
package app.ui.follow;

import e1.P_2;
import z.k_2;
import e0.c_2;
import N.e_2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FollowButtonContent implements Function2 {
    public final Function0 onClick;
    public final P_2 colors;
    public final k_2 shape;
    public final c_2 elevation;
    public final e_2 typography;
    public final Modifier modifier;

    /**
     * The parameter order differs from FollowActionContent: onClick comes first and colors comes
     * before shape.
     */
    public FollowButtonContent(Function0 onClick, P_2 colors, k_2 shape, c_2 elevation, e_2 typography, Modifier modifier, int changed) {
        this.onClick = onClick;
        this.colors = colors;
        this.shape = shape;
        this.elevation = elevation;
        this.typography = typography;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Both arguments are cast without checks. A first argument that is not a Composer raises a
        // ClassCastException, and a null second argument raises a NullPointerException on
        // unboxing.
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;

        // A plain follow button with no enabled flag. Arguments go through in constructor order,
        // and the flag is always RecomposeScopeImplKt.updateChangedFlags(1).
        FollowButtonKt.FollowPlainButton(onClick, colors, shape, elevation, typography, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));

        return Unit.INSTANCE;
    }
}
