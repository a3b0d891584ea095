/*
 * A two-argument Compose callback that forwards captured data, a modifier slot and an event
 * handler to one of four composables, picked by branch. Branches 0 to 2 cast data to a String, a
 * PromotionBar or a TvShow Error and call CodeCopyButton, PromotionBarContent or errorContent,
 * passing the handler before the modifier. Every other branch passes the data untyped, then the
 * slot cast to androidx.lifecycle.v_2, then the handler, to v2.e_2.b. In every branch the incoming
 * changed value is only type-checked and then dropped.
 */
package app.compose.content;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.dynamiccontent.compose.PromotionBarKt;
import app.geometry.ChangedFlags;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.zenvivel.player.productlist.compose.ProductListComposablesKt;
import de.galronia.app.tvshow.compose.TvShowScreenKt;
import de.galronia.app.tvshow.model.TvShowUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableRouteLambda implements Function2 {
    public final int branch;
    public final Object data;
    /**
     * Holds a Modifier in branches 0 to 2 and an androidx.lifecycle.v_2 in the default branch, so
     * which cast succeeds depends on branch.
     */
    public final Object modifier;
    public final Function1 onEvent;

    /**
     * Always selects branch 3, which falls to the default case; mask is not stored.
     */
    public ComposableRouteLambda(Object data, androidx.lifecycle.v_2 modifier, Function1 onEvent, int mask) {
        branch = 3;
        this.data = data;
        this.modifier = modifier;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (branch) {
            case 0: {
                String data = (String) this.data;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = ChangedFlags.update(1);
                ProductListComposablesKt.CodeCopyButton(data, onEvent, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                DynamicContentElementUiState.PromotionBar data = (DynamicContentElementUiState.PromotionBar) this.data;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = ChangedFlags.update(1);
                PromotionBarKt.PromotionBarContent(data, onEvent, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                TvShowUiState.Error data = (TvShowUiState.Error) this.data;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = ChangedFlags.update(1);
                TvShowScreenKt.errorContent(data, onEvent, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                androidx.lifecycle.v_2 modifier = (androidx.lifecycle.v_2) this.modifier;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The default path passes 7 to ChangedFlags.update, where branches 0 to 2 pass 1.
                int changed = ChangedFlags.update(7);
                v2.e_2.b(this.data, modifier, onEvent, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The caller picks the branch; values 0 to 2 select the three composables that take the
     * Modifier this constructor stores.
     */
    public ComposableRouteLambda(Object data, Function1 onEvent, Modifier modifier, int mask, int branch) {
        this.branch = branch;
        this.data = data;
        this.onEvent = onEvent;
        this.modifier = modifier;
    }
}
