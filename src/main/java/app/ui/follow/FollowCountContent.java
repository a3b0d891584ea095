/*
 * Defers FollowButtonKt.FollowLabelText for a stored count with colors and a modifier. When
 * invoked, it computes the flag from the stored changed value.
 */
package app.ui.follow;

import e1.P_2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FollowCountContent implements Function2 {
    public final P_2 colors;
    public final int count;
    public final Modifier modifier;
    /**
     * Two ints are stored. changed becomes the flag through changed | 1, and changedMask is the
     * trailing argument. Swapping them in the constructor would change both values the label
     * receives.
     */
    public final int changed;
    public final int changedMask;

    public FollowCountContent(P_2 colors, int count, Modifier modifier, int changed, int changedMask) {
        this.colors = colors;
        this.count = count;
        this.modifier = modifier;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;

        // count and changedMask pass through unchanged, and changed | 1 turns 2 into RecomposeScopeImplKt.updateChangedFlags(3).
        FollowButtonKt.FollowLabelText(colors, count, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedMask);
        return Unit.INSTANCE;
    }
}
