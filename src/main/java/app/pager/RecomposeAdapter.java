/*
 * Dispatches one recompose call by kind. Kind 0 composes a lazy list item, 1 runs
 * LazyListVisibleItemsRangeChangedLaunchedEffect, and 2 runs LastItemVisibleEffect. Any other kind
 * treats the receiver as a Transition. receiver and argument are cast per kind, so a mismatched
 * pair fails with ClassCastException only when invoke runs.
 */
package app.pager;

import androidx.compose.animation.core.Transition;

import app.geometry.ChangedFlags;

import de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffectKt;
import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeAdapter implements Function2 {
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final int flags;

    /**
     * General constructor; the caller must pair kind with receiver and argument types that match
     * the branch that kind selects.
     */
    public RecomposeAdapter(int flags, int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.flags = flags;
    }

    /**
     * Always produces kind 0. intValue is stored in flags, which that branch passes to composeItem
     * as its first argument.
     */
    public RecomposeAdapter(LazyListItemComposer receiver, int intValue, Object argument, int changed) {
        this.kind = 0;
        this.receiver = receiver;
        this.flags = intValue;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                LazyListItemComposer lazyListItemComposer = (LazyListItemComposer) receiver;
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
                ((Integer) obj2).getClass();
                // Kind 0 uses a constant flag word of 1 instead of the stored flags, because flags
                // holds the item value here.
                int changed = ChangedFlags.update(1);
                lazyListItemComposer.composeItem(flags, argument, composer, changed);
                return Unit.INSTANCE;
            case 1:
                androidx.compose.foundation.lazy.b_2 lazyListState = (androidx.compose.foundation.lazy.b_2) receiver;
                Function1 function1 = (Function1) argument;
                androidx.compose.runtime.a_2 composer2 = (androidx.compose.runtime.a_2) obj;
                ((Integer) obj2).intValue();
                // Kinds 1 and 2 treat flags as a changed-flag word and set bit 0 before update.
                LazyListVisibleItemsRangeChangedLaunchedEffectKt.LazyListVisibleItemsRangeChangedLaunchedEffect(
                        lazyListState, function1, composer2, ChangedFlags.update(flags | 1));
                return Unit.INSTANCE;
            case 2:
                androidx.compose.foundation.lazy.b_2 lazyListState2 = (androidx.compose.foundation.lazy.b_2) receiver;
                Function0 function0 = (Function0) argument;
                androidx.compose.runtime.a_2 composer3 = (androidx.compose.runtime.a_2) obj;
                ((Integer) obj2).intValue();
                PostsScreenKt.LastItemVisibleEffect(lazyListState2, function0, composer3, ChangedFlags.update(flags | 1));
                return Unit.INSTANCE;
            default:
                // Every kind outside 0 to 2 lands here, so a mistyped kind is not rejected but
                // fails the Transition cast instead.
                Transition transition = (Transition) receiver;
                androidx.compose.runtime.a_2 composer4 = (androidx.compose.runtime.a_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = ChangedFlags.update(flags | 1);
                transition.a(argument, composer4, changed2);
                return Unit.INSTANCE;
        }
    }
}
