/*
 * Captures the arguments of a color dimension selector so that invoke, given a Composer, calls
 * DimensionSelectionKt.ColorDimensionSelector again with the same color, callback, modifier and
 * flags, then returns Unit.
 */
package app.navargs;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.product.detail.model.ProductDetailUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ColorDimensionContent implements Function2 {
    public final ProductDetailUiModel.DimensionSelection.Color color;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final int changed;
    public final int defaultFlags;

    public ColorDimensionContent(ProductDetailUiModel.DimensionSelection.Color color, Function1 onSelect, Modifier modifier, int changed, int defaultFlags) {
        this.color = color;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The caller's changed argument does not reach this call: defaultFlags gets its lowest bit
        // set and goes through ChangedFlags.update, so defaultFlags 6 gives update(7), while the
        // stored changed value is passed through as it is.
        DimensionSelectionKt.ColorDimensionSelector(this.color, this.onSelect, this.modifier, this.changed, composer, ChangedFlags.update(this.defaultFlags | 1));
        return Unit.INSTANCE;
    }
}
