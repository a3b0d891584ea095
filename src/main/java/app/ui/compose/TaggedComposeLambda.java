/*
 * Two-argument function whose kind picks which composable to call with the stored content,
 * modifier, callback and flags. The first constructor takes kind directly; the others fix kind 3,
 * 2 or 0. On invoke, content and callback are cast to the types that kind needs, and the
 * composable is called with the supplied composer while the second argument is ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.addtobasket.AddToBasketRecommendationsComposablesKt;
import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.feed.post.compose.PostInfoKt;
import de.galronia.app.zenvivel.feed.post.model.PostInfo;
import de.galronia.app.wishlist.compose.WishListContentKt;

import functional.FunctionType;

import lambdas.ComposeFunction3;

import material.MaterialState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TaggedComposeLambda implements Function2 {
    public final int kind;
    /**
     * Type depends on kind: mapper for 0, String for 1, Function1 for 2, MaterialState for 3,
     * PostInfo for any other.
     */
    public final Object content;
    public final Modifier modifier;
    /**
     * Function1 for every kind except 3, which needs a ComposeFunction3.
     */
    public final FunctionType callback;
    public final int flags;

    /**
     * alignment and action become content and callback, so their types must match the casts invoke
     * makes for the given kind, or invoke throws ClassCastException.
     */
    public TaggedComposeLambda(Object alignment, Function1 action, Modifier modifier, int flags, int kind) {
        this.kind = kind;
        this.content = alignment;
        this.callback = action;
        this.modifier = modifier;
        this.flags = flags;
    }

    public TaggedComposeLambda(MaterialState alignment, Modifier modifierVal, ComposeFunction3 contentVal, int changedVal) {
        this.kind = 3;
        this.content = alignment;
        this.modifier = modifierVal;
        this.callback = contentVal;
        this.flags = changedVal;
    }

    /**
     * Parameter names are crossed: the first Function1 becomes callback, the Modifier becomes
     * modifier, and the second Function1 becomes content.
     */
    public TaggedComposeLambda(Function1 content, Modifier callback, Function1 modifier, int flags) {
        this.kind = 2;
        this.callback = content;
        this.modifier = callback;
        this.content = modifier;
        this.flags = flags;
    }

	/**
	 * dummy is never stored; it only separates this overload from the others.
	 */
	public TaggedComposeLambda(Modifier modifier, BaseUrlAndOrderItemResponseToOrderItemMapper content, Function1 callback, int dummy, int flags) {
        this.kind = 0;
        this.modifier = modifier;
        this.content = content;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Function1 function1;
        Composer composer;
        int changed;
        switch (this.kind) {
            case 0:
                BaseUrlAndOrderItemResponseToOrderItemMapper baseUrlAndOrderItemResponseToOrderItemMapper = (BaseUrlAndOrderItemResponseToOrderItemMapper) this.content;
                function1 = (Function1) this.callback;
                composer = (Composer) composerArg;
                // Unlike the other kinds, kind 0 passes update(1) instead of flags | 1 and
                // forwards flags as a separate last argument.
                OrderItemComposablesKt.OrderItemRow(this.modifier, baseUrlAndOrderItemResponseToOrderItemMapper, function1, composer, ChangedFlags.update(1), this.flags);
                return Unit.INSTANCE;
            case 1:
                String str = (String) this.content;
                Function1 function12 = (Function1) this.callback;
                composer = (Composer) composerArg;
                // The low bit is forced on; e.g. flags 4 become 5 before ChangedFlags.update.
                changed = ChangedFlags.update(this.flags | 1);
                AddToBasketRecommendationsComposablesKt.RecommendationItemWithButton(str, function12, this.modifier, composer, changed);
                return Unit.INSTANCE;
            case 2:
                Function1 function13 = (Function1) this.callback;
                function1 = (Function1) this.content;
                composer = (Composer) composerArg;
                WishListContentKt.WishListScreen(function13, this.modifier, function1, composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                MaterialState materialState = (MaterialState) this.content;
                ComposeFunction3 composeFunction3 = (ComposeFunction3) this.callback;
                composer = (Composer) composerArg;
                androidx.compose.material.i_2.b(materialState, this.modifier, composeFunction3, composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
            // Reached by kind 4 and above and by any negative kind.
            default:
                PostInfo postInfo = (PostInfo) this.content;
                function1 = (Function1) this.callback;
                composer = (Composer) composerArg;
                PostInfoKt.CommentsButton(postInfo, function1, this.modifier, composer, ChangedFlags.update(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
