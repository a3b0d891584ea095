/*
 * Captures the arguments of a DraggableRatingBarKt.RatingBarLayout call so that invoke can repeat
 * the call with a given Composer and return Unit. They are the modifier, the action callback, the
 * ButtonStyle and the composable content.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.common.compose.DraggableRatingBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StyledSlotContent implements Function2 {
    public final Modifier modifier;
    public final Function1 onAction;
    public final ButtonStyle style;
    public final ComposableLambdaImpl content;
    public final int changed;

    public StyledSlotContent(Modifier modifier, Function1 onAction, ButtonStyle style, ComposableLambdaImpl content, int changed) {
        this.modifier = modifier;
        this.onAction = onAction;
        this.style = style;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the stored changed value shapes the flags: bit 0 is forced on before
        // ChangedFlags.update, so 2 becomes 3, and the invoke argument does not affect them.
        DraggableRatingBarKt.RatingBarLayout(this.modifier, this.onAction, this.style, this.content, composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
