/*
 * Calls ProductItemComposables.IconLabel with the captured int, modifier, title and nullable
 * count, followed by the Composer from invoke and flags from ChangedFlags.withChangedFlags(1). A
 * first argument that is not a Composer makes the cast throw ClassCastException.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CountLambda implements Function2 {
    public final int flags;
    public final Modifier modifier;
    public final String title;
    public final Integer count;

    public CountLambda(int flags, Modifier modifier, String title, Integer count, int changed) {
        this.flags = flags;
        this.modifier = modifier;
        this.title = title;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int changed = ChangedFlags.withChangedFlags(1);
        ProductItemComposables.IconLabel(flags, modifier, title, count, composer, changed);
        return Unit.INSTANCE;
    }
}
