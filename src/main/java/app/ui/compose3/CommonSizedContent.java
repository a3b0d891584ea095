/*
 * Holds the arguments of a DraggableRatingBarKt.RatingBar call so that invoke can repeat it with a
 * given Composer and return Unit.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.common.compose.DraggableRatingBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CommonSizedContent implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final Function1 onAction;
    public final ButtonStyle style;
    public final int changed;

    public CommonSizedContent(Modifier modifier, float size, Function1 onAction, ButtonStyle style, int changed) {
        this.modifier = modifier;
        this.size = size;
        this.onAction = onAction;
        this.style = style;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored changed value gets its lowest bit set before ChangedFlags.update, so 0x30
        // becomes 0x31; the caller's changed argument is only unboxed and is not passed on.
        DraggableRatingBarKt.RatingBar(this.modifier, this.size, this.onAction, this.style, composer, ChangedFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
