/*
 * Serves as one Compose content callback for three composables: kind 0 draws a creator info row,
 * kind 1 draws show and streamer names, and any other kind draws a product list. The first, second
 * and action fields change type with the kind and invoke casts them back, so each construction
 * must pass values matching the kind it selects. Every branch passes the captured changed flags,
 * with bit 0 set, through ChangedFlags.update.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.ui.ProfileHeaderKt;

import app.geometry.ChangedFlags;

import app.compose.content.ProductListComposables;

import callbacks.ActionHandler;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Calls one of three composables with the captured values, chosen by {@code kind}. */
public final class MultiComposeLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Modifier modifier;
    public final Object action;
    public final int changedFlags;

    /**
     * Takes the kind explicitly. The action is declared as ActionHandler, yet invoke casts it to
     * Function0 or Function1, so the object passed must also implement the matching function type.
     */
    public MultiComposeLambda(Object first, Object second, ActionHandler action, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.action = action;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Always yields kind 1, so invoke passes the label, value and callback to
     * ShowAndStreamerNames.
     */
    public MultiComposeLambda(int changedFlags, Modifier modifier, String label, String value, Function0 action) {
        this.kind = 1;
        this.first = label;
        this.second = value;
        this.modifier = modifier;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                String secondaryLine = (String) this.second;
                String primaryLine = (String) this.first;
                Function0 onDismiss = (Function0) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(this.changedFlags | 1);
                // In this call, flags and Composer come before the modifier and the two strings.
                // The captured first value is the primary line and the second is the secondary
                // one.
                FollowComponentsKt.CreatorInfoRow(flags, composer, this.modifier, primaryLine, secondaryLine, onDismiss);
                return Unit.INSTANCE;
            }
            case 1: {
                String value = (String) this.second;
                String label = (String) this.first;
                Function0 onShowClicked = (Function0) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(this.changedFlags | 1);
                ProfileHeaderKt.ShowAndStreamerNames(flags, composer, this.modifier, label, value, onShowClicked);
                return Unit.INSTANCE;
            }
            default: {
                ImmutableList products = (ImmutableList) this.first;
                Function2 app = (Function2) this.second;
                Function1 onProductClick = (Function1) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(this.changedFlags | 1);
                // The second field must be a Function2 here; it is forwarded with the products and
                // the click callback. Captured flags of 0, for example, go in as 1.
                ProductListComposables.ProductList(products, app, onProductClick, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
