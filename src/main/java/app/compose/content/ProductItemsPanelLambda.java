/*
 * A two-argument Compose callback that replays StreamShowProductSheets.ProductItemsSection with
 * the captured Complete state, colors, content, two handlers and modifier, passing the composer it
 * receives.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductItemsPanelLambda implements Function2 {
    public final StreamingShowProductItemsUiState.Complete uiState;
    public final androidx.compose.material3.o_2 colors;
    public final Function2 content;
    public final Function1 onClose;
    public final Function1 onEvent;
    public final Modifier modifier;

    /**
     * The trailing mask is accepted and discarded, so no caller flags reach invoke.
     */
    public ProductItemsPanelLambda(
        StreamingShowProductItemsUiState.Complete uiState,
        androidx.compose.material3.o_2 colors,
        Function2 content,
        Function1 onClose,
        Function1 onEvent,
        Modifier modifier,
        int mask
    ) {
        this.uiState = uiState;
        this.colors = colors;
        this.content = content;
        this.onClose = onClose;
        this.onEvent = onEvent;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // With no stored flags, the changed value is always ChangedFlags.update(1), whatever
        // argument arrives.
        int changed = ChangedFlags.update(1);
        StreamShowProductSheets.ProductItemsSection(uiState, colors, content, onClose, onEvent, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
