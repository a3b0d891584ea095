/*
 * One Function2 class serves four composables, and the kind fixed at construction picks which one
 * invoke calls with the stored item, callback and modifier. item and onChange are held as Object
 * and cast only inside the chosen branch, so their runtime types must match the kind or the cast
 * throws ClassCastException.
 */
package app.navargs;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;
import app.ui.shape.SheetShape;

import de.galronia.app.account.compose.AccountScreenKt;
import de.galronia.app.account.model.AccountUiState;
import de.galronia.app.common.compose.slider.VideoSliderThumbKt;
import de.galronia.app.product.detail.model.ProductDetailUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableSwitchContent implements Function2 {
    public final int kind;
    public final Object item;
    public final Object onChange;
    public final Modifier modifier;

    public ComposableSwitchContent(Object item, Object onChange, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.item = item;
        this.onChange = onChange;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Kind 0 calls ColorDimensionItem, 1 calls VideoSliderThumb and 2 calls AccountEntry;
        // every other value, negative ones included, falls through to AccountCompleteContent.
        switch (this.kind) {
            case 0:
                DimensionSelectionKt.ColorDimensionItem((ProductDetailUiModel.DimensionSelection.Color.ColorDimension) this.item, (Function1) this.onChange, this.modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 1:
                // Only this branch passes 7 to ChangedFlags.update; the other three pass 1, and
                // none of them uses the constructor's flags argument.
                VideoSliderThumbKt.VideoSliderThumb((D.i_2) this.item, (SheetShape) this.onChange, this.modifier, composer, ChangedFlags.update(7));
                return Unit.INSTANCE;
            case 2:
                AccountScreenKt.AccountEntry((String) this.item, (Function0) this.onChange, this.modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                AccountScreenKt.AccountCompleteContent((AccountUiState.Complete) this.item, (Function1) this.onChange, this.modifier, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}
