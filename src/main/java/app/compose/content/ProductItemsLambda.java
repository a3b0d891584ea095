/*
 * A two-argument Compose callback that holds every argument of
 * StreamShowProductSheets.ProductSheet except the composer and the changed bits, and replays that
 * call with the composer it receives. The seven captured values are passed in the same order the
 * constructor takes them. The stored flags are ORed with 1 and run through ChangedFlags.update.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductItemsLambda implements Function2 {
    public final androidx.compose.material3.o_2 colors;
    public final StreamingShowProductItemsUiState uiState;
    public final Function2 content;
    public final Function0 onBack;
    public final Function1 onItemClick;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final int changedFlags;

    public ProductItemsLambda(
        androidx.compose.material3.o_2 colors,
        StreamingShowProductItemsUiState uiState,
        Function2 content,
        Function0 onBack,
        Function1 onItemClick,
        Function1 onSelect,
        Modifier modifier,
        int changedFlags
    ) {
        this.colors = colors;
        this.uiState = uiState;
        this.content = content;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only changedFlags feeds the new changed value. The changed argument is cast to Integer
        // and dropped, so a null there throws NullPointerException.
        int changed = ChangedFlags.update(changedFlags | 1);
        StreamShowProductSheets.ProductSheet(colors, uiState, content, onBack, onItemClick, onSelect, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
