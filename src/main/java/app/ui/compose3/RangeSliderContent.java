/*
 * Keeps the eight arguments of a DraggableRatingBarKt.DraggableRatingBar call so that invoke can
 * repeat it with a Composer and return Unit. They are the modifier, the value callback, the
 * minimum, the duration, the step count, the progress and two booleans.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.common.compose.DraggableRatingBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RangeSliderContent implements Function2 {
    public final Modifier modifier;
    public final Function1 onValueChange;
    public final float minValue;
    public final long duration;
    public final int steps;
    public final float progress;
    public final boolean enabled;
    public final boolean active;

    public RangeSliderContent(Modifier modifier, Function1 onValueChange, float minValue, long duration, int steps, float progress, boolean enabled, boolean active, int changed) {
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.minValue = minValue;
        this.duration = duration;
        this.steps = steps;
        this.progress = progress;
        this.enabled = enabled;
        this.active = active;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flag word is the fixed constant 14155783 passed through ChangedFlags.update. The
        // constructor's changed parameter is not stored and the invoke argument is only unboxed,
        // so neither alters the call.
        DraggableRatingBarKt.DraggableRatingBar(this.modifier, this.onValueChange, this.minValue, this.duration, this.steps, this.progress, this.enabled, this.active, composer, ChangedFlags.update(14155783));
        return Unit.INSTANCE;
    }
}
