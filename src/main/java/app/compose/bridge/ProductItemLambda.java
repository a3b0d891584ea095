/*
 * Calls ProductItemComposables.ProductItemCard with the captured item, click handler, modifier and
 * theme each time it is invoked with a Composer and an Integer.
 */
package app.compose.bridge;

import de.galronia.app.common.product.model.ProductItemUiModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductItemLambda implements Function2 {
    public final ProductItemUiModel item;
    public final Function1 onClick;
    public final Modifier modifier;
    public final ProductTheme style;
    public final int changed;

    public ProductItemLambda(ProductItemUiModel item, Function1 onClick, Modifier modifier, ProductTheme style, int changedFlags, int changed) {
        this.item = item;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        // The last constructor int is stored here and forwarded as ProductItemCard's final
        // argument. In invoke it comes after the value computed from
        // ChangedFlags.withChangedFlags(1).
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int flags = ChangedFlags.withChangedFlags(1);
        ProductItemComposables.ProductItemCard(item, onClick, modifier, style, composer, flags, changed);
        return Unit.INSTANCE;
    }
}
