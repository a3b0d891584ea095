/*
 * Captures an enabled flag, a modifier and a composable content lambda so that invoke can call
 * IconLabelKt.SwitchContent again with them and a Composer.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EnabledContainerContent implements Function2 {
    public final boolean enabled;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int changed;

    public EnabledContainerContent(boolean enabled, Modifier modifier, ComposableLambdaImpl content, int changed) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags passed on are the stored changed value with bit 0 forced on, so 4 becomes 5,
        // run through ChangedFlags.update; the invoke argument plays no part.
        IconLabelKt.SwitchContent(this.enabled, this.modifier, this.content, composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
