/*
 * Re-runs DimensionSelectionKt.DimensionSelector with the list, callback, content slot, flags and
 * modifier captured at construction, then returns Unit. Unlike DimensionPlaceholderContent, it
 * passes the stored modifier and calls the selector without a skip check.
 */
package app.navargs;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.collections.ImmutableList2;
import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductDimensionContent implements Function2 {
    public final ImmutableList2 state;
    public final Function1 onChange;
    public final Function2 content;
    public final int flags;
    public final Modifier modifier;

    public ProductDimensionContent(ImmutableList2 state, Function1 onChange, Function2 content, int flags, Modifier modifier, int changed) {
        this.state = state;
        this.onChange = onChange;
        this.content = content;
        this.flags = flags;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags given to ChangedFlags.update are the constant 433 on every call; neither the
        // caller's changed argument nor the constructor's changed parameter affects them.
        DimensionSelectionKt.DimensionSelector(this.state, this.onChange, this.content, this.flags, this.modifier, composer, ChangedFlags.update(433));
        return Unit.INSTANCE;
    }
}
