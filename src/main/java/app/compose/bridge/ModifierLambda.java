/*
 * Calls PlaceholderScreen.Placeholder with the captured modifier and flags, after setting the
 * lowest bit of the captured changed value and passing it through ChangedFlags.withChangedFlags.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.geometry.ChangedFlags;

public final class ModifierLambda implements Function2 {
    public final Modifier modifier;
    public final int changed;
    public final int flags;

    public ModifierLambda(Modifier modifier, int changed, int flags) {
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // OR with 1 only forces the lowest bit: a captured 4 becomes 5, while 5 stays 5.
        int changed1 = ChangedFlags.withChangedFlags(changed | 1);
        PlaceholderScreen.Placeholder(changed1, flags, composer, modifier);
        return Unit.INSTANCE;
    }
}
