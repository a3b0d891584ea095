/*
 * Serves as one Compose content callback for two composables, with the kind set by the constructor
 * used. The first constructor builds kind 0, drawing MaterialStateContent; the second builds kind
 * 1, drawing ProductItemView.ProductCard. The data and extra fields change type between the two
 * kinds, and invoke casts them back.
 */
package app.compose.lambdas3;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.ui.ProductItemView;

import de.galronia.app.common.product.model.ProductItemUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Calls one of two composables with the captured arguments, chosen by {@code kind}. */
public final class SwitchingComposeLambda implements Function2 {
    public final int kind;
    public final Object data;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Holds a Function0 for kind 0 and a currency string for kind 1.
     */
    public final Object extra;

    public SwitchingComposeLambda(androidx.compose.material3.o_2 item, Modifier modifier, Function0 onClick, Function0 extra, int unused) {
        this.kind = 0;
        this.data = item;
        this.modifier = modifier;
        this.onClick = onClick;
        this.extra = extra;
    }

    /**
     * This constructor takes onClick before the modifier, the reverse of the first constructor's
     * order, but both are stored in the same fields either way.
     */
    public SwitchingComposeLambda(ProductItemUiModel product, Function0 onClick, Modifier modifier, String currency, int unused) {
        this.kind = 1;
        this.data = product;
        this.onClick = onClick;
        this.modifier = modifier;
        this.extra = currency;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                androidx.compose.material3.o_2 item = (androidx.compose.material3.o_2) this.data;
                // The extra callback captured for kind 0 is handed on as the fourth argument,
                // after the click callback.
                Function0 onCheckedChange = (Function0) this.extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(1);
                MaterialStateContentKt.MaterialStateContent(item, this.modifier, this.onClick, onCheckedChange, composer, flags);
                return Unit.INSTANCE;
            }
            // The default branch covers kind 1, the only other value the constructors produce.
            default: {
                ProductItemUiModel product = (ProductItemUiModel) this.data;
                String currency = (String) this.extra;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(1);
                // Both branches use ChangedFlags.update(1) for the flags, so the Integer passed to
                // the callback is only cast.
                ProductItemView.ProductCard(product, this.onClick, this.modifier, currency, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
