/*
 * Kotlin two-argument function that holds the title, mapper, modifier, content, click action and
 * changed flags for an order item card. On invoke it calls OrderItemCard with them and the
 * supplied composer, ignoring the second argument and returning Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import lambdas.ComposeFunction3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final String title;
    public final BaseUrlAndOrderItemResponseToOrderItemMapper mapper;
    public final Modifier modifier;
    public final ComposeFunction3 content;
    public final Function0 onClick;
    /**
     * Compose changed bits captured at construction and reused on each invoke.
     */
    public final int changedFlags;

    public ComposeContentLambda(String str, BaseUrlAndOrderItemResponseToOrderItemMapper baseUrlAndOrderItemResponseToOrderItemMapper, Modifier modifier, ComposeFunction3 composeFunction3, Function0 function0, int changedFlags) {
        this.title = str;
        this.mapper = baseUrlAndOrderItemResponseToOrderItemMapper;
        this.modifier = modifier;
        this.content = composeFunction3;
        this.onClick = function0;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object other) {
        Composer composer = (Composer) composerArg;
        // The low bit is forced on before ChangedFlags.update; e.g. stored flags 6 become 7.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        OrderItemComposablesKt.OrderItemCard(this.title, this.mapper, this.modifier, this.content, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
