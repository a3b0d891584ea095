/*
 * A two-argument Compose callback that calls ProductItemsContent again with the captured UI state,
 * handler and modifier and the composer it receives.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState;
import de.galronia.app.zenvivel.player.productlist.compose.ProductListComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductGridLambda implements Function2 {
    public final StreamingShowProductItemsUiState uiState;
    public final Function1 onEvent;
    public final Modifier modifier;
    /**
     * Changed bits captured at construction. They are ORed with 1 before ChangedFlags.update, so
     * bit 0 is always set in the value handed to update.
     */
    public final int changedFlags;

    public ProductGridLambda(StreamingShowProductItemsUiState uiState, Function1 onEvent, Modifier modifier, int changedFlags) {
        this.uiState = uiState;
        this.onEvent = onEvent;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changed argument is only type-checked; a null or non-Integer value throws before
        // ProductItemsContent is reached.
        int changed = ChangedFlags.update(changedFlags | 1);
        ProductListComposablesKt.ProductItemsContent(uiState, onEvent, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
