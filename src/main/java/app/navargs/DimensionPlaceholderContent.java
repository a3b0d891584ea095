/*
 * Wraps a DimensionSelector call as a composable Function2 that checks the caller's changed bits
 * first. It calls the selector with a null modifier only when composer.p returns true, and
 * otherwise calls composer.E.
 */
package app.navargs;

import androidx.compose.runtime.Composer;

import app.collections.ImmutableList2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DimensionPlaceholderContent implements Function2 {
    public final ImmutableList2 state;
    public final Function1 onChange;
    public final Function2 content;
    public final int flags;

    public DimensionPlaceholderContent(ImmutableList2 state, Function1 onChange, Function2 content, int flags) {
        this.state = state;
        this.onChange = onChange;
        this.content = content;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // The first argument is bit 0 of changed, and the second is whether the low two bits
        // differ from 2: changed 2 gives (0, false) and changed 3 gives (1, true).
        if (composer.p(changed & 1, (changed & 3) != 2)) {
            DimensionSelectionKt.DimensionSelector(this.state, this.onChange, this.content, this.flags, null, composer, 432);
        } else {
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
