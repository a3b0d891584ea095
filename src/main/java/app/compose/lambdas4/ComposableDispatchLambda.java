/*
 * Forwards captured arguments to one of five composables or effects, chosen by kind, when Compose
 * invokes it with a Composer and a boxed Integer. Two constructors fix kind at 2 (the streams-feed
 * error state) and 3 (the complete invoice card), and the third takes kind from the caller. The
 * Object fields are reused by type per branch, so their names do not always describe their
 * contents. Every branch discards the incoming integer and passes a value from ChangedFlags.update
 * instead.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.geometry.ChangedFlags;

import account.invoice.ui.InvoiceDetailComposablesKt;

import de.galronia.app.account.invoice.model.InvoiceDetailUiModel;
import de.galronia.app.dynamiccontent.compose.DynamicContentScreenKt;
import de.galronia.app.dynamiccontent.model.DynamicContentUiState;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState;

import feed.ui.StreamsFeedContentKt;

import kotlinx.collections.immutable.ImmutableList;

import lifecycle.LifecycleEventEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatchLambda implements Function2 {
    public final int kind;
    public final Object modifier;
    public final Object onAction;
    public final Object state;
    /**
     * flags is ORed with 1 before ChangedFlags.update in kinds 0, 1, 2 and the default. Kind 3
     * instead passes it to CompleteInvoiceCard as a plain argument.
     */
    public final int flags;

    public ComposableDispatchLambda(Modifier modifier, Function1 function1, StreamsFeedUiState.Error error, int flags) {
        this.kind = 2;
        this.modifier = modifier;
        this.onAction = function1;
        this.state = error;
        this.flags = flags;
    }

    public ComposableDispatchLambda(InvoiceDetailUiModel.Complete complete, int flags, Function1 function1, Modifier modifier, int changed) {
        this.kind = 3;
        this.state = complete;
        this.flags = flags;
        this.onAction = function1;
        this.modifier = modifier;
    }

    /**
     * This constructor accepts any kind. The casts in invoke throw ClassCastException if the three
     * objects do not match the types that kind's branch expects.
     */
    public ComposableDispatchLambda(Object state, Object onAction, Object modifier, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.onAction = onAction;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        // The kind picks which composable receives the captured arguments.
        switch (this.kind) {
            case 0:
                ImmutableList array = (ImmutableList) this.state;
                Function1 function1 = (Function1) this.onAction;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Worked example: flags 4 becomes 5, while flags 5 stays 5, so bit 0 is always set
                // on the value given to ChangedFlags.update.
                int q = ChangedFlags.update(this.flags | 1);
                invokeTracker.Content(array, function1, modifier, composer, q);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                DynamicContentUiState.Error error = (DynamicContentUiState.Error) this.state;
                Function1 function12 = (Function1) this.onAction;
                Modifier modifier2 = (Modifier) this.modifier;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q2 = ChangedFlags.update(this.flags | 1);
                DynamicContentScreenKt.errorContent(error, function12, modifier2, composer2, q2);
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                Modifier modifier3 = (Modifier) this.modifier;
                Function1 function13 = (Function1) this.onAction;
                StreamsFeedUiState.Error error2 = (StreamsFeedUiState.Error) this.state;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q3 = ChangedFlags.update(this.flags | 1);
                // ErrorState takes the modifier first, unlike the other callees here, which take
                // it after the state and the callback.
                StreamsFeedContentKt.ErrorState(modifier3, function13, error2, composer3, q3);
                unit = Unit.INSTANCE;
                return unit;
            case 3:
                InvoiceDetailUiModel.Complete complete = (InvoiceDetailUiModel.Complete) this.state;
                int flags = this.flags;
                Function1 function14 = (Function1) this.onAction;
                Modifier modifier4 = (Modifier) this.modifier;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here the captured flags are data for CompleteInvoiceCard, so ChangedFlags.update
                // gets the constant 1 instead.
                int q4 = ChangedFlags.update(1);
                InvoiceDetailComposablesKt.CompleteInvoiceCard(complete, flags, function14, modifier4, composer4, q4);
                unit = Unit.INSTANCE;
                return unit;
            // Default covers kind 4 and any value not listed. In this branch state holds a
            // Lifecycle.Event, onAction a LifecycleOwner and modifier a Function0.
            default:
                Lifecycle.Event event = (Lifecycle.Event) this.state;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.onAction;
                Function0 function0 = (Function0) this.modifier;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int q5 = ChangedFlags.update(this.flags | 1);
                LifecycleEventEffect.observe(event, lifecycleOwner, function0, composer5, q5);
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
