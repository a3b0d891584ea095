/*
 * A two-argument Compose callback with two branches set by which constructor ran. Branch 0 calls
 * ProductItemsContent with the captured state and click handler, a fixed Modifier.a_2.d and the
 * stored flags ORed with 1. Branch 1 asks the captured items.ProductListViewModel to renderItem
 * with the stored flags and the click object, always passing update(1) as changed bits.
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

public final class ProductListItemLambda implements Function2 {
    public final int branch;
    public final Object state;
    /**
     * Branch 0 uses these as changed bits, while branch 1 passes them to renderItem as a plain
     * argument.
     */
    public final int flags;
    /**
     * A Function1 in branch 0; in branch 1 it may be any object and is forwarded untouched.
     */
    public final Object onClick;

    /**
     * Selects branch 1; mask is not stored.
     */
    public ProductListItemLambda(items.ProductListViewModel state, int flags, Object onClick, int mask) {
        this.branch = 1;
        this.state = state;
        this.flags = flags;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.branch) {
            case 0: {
                StreamingShowProductItemsUiState state = (StreamingShowProductItemsUiState) this.state;
                Function1 onClick = (Function1) this.onClick;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = ChangedFlags.update(this.flags | 1);
                ProductListComposablesKt.ProductItemsContent(state, onClick, Modifier.a_2.d, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                items.ProductListViewModel state = (items.ProductListViewModel) this.state;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = ChangedFlags.update(1);
                state.renderItem(this.flags, this.onClick, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Selects branch 0, so state must be a StreamingShowProductItemsUiState for the cast in invoke
     * to succeed.
     */
    public ProductListItemLambda(StreamingShowProductItemsUiState state, Function1 onClick, int flags) {
        this.branch = 0;
        this.state = state;
        this.onClick = onClick;
        this.flags = flags;
    }
}
