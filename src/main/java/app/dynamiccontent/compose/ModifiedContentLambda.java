/*
 * Replays SpacerBlock.renderSpacer with a captured $size and modifier each time it is invoked with
 * a Composer.
 */
package app.dynamiccontent.compose;

import app.geometry.ChangedFlags;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifiedContentLambda implements Function2 {
    public final int $size;
    public final Modifier modifier;

    public ModifiedContentLambda(int $size, Modifier modifier, int changed) {
        super();
        this.$size = $size;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object $composer, Object p2) {
        Composer composer = (Composer) $composer;
        ((Number) p2).intValue();
        // The flag seed is the constant 1. renderSpacer takes the flags before the composer and
        // the modifier, an order unlike most calls here.
        int i = ChangedFlags.updateChangedFlags(1);
        SpacerBlock.renderSpacer($size, i, composer, modifier);
        return Unit.INSTANCE;
    }
}
