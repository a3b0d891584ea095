/*
 * Serves as one Compose content callback for five composables, picked by the kind passed last to
 * the constructor: a stream teaser countdown, add-to-basket recommendations, a message body, a
 * streams feed profile header, or an ordered invoice item row. The data and action fields hold
 * different types per kind and are cast back in invoke. The caller must therefore supply a data
 * object of the matching model type and an action that also implements the function type or lambda
 * class the branch expects. No branch uses the Integer given to the callback beyond casting it.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import callbacks.ActionHandler;

import com.ixbefen.chat.corelib.ui.box.composable.message.MessageComposablesKt;

import de.galronia.app.account.invoice.model.OrderedItemUiModel;
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState;
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel;
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel;

import app.addtobasket.AddToBasketRecommendationsComposablesKt;
import feed.ui.StreamsFeedContent;
import account.invoice.ui.InvoiceDetailComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Calls one of several composables with the captured data and callback, chosen by {@code kind}. */
public final class TypedContentLambda implements Function2 {
    public final int kind;
    public final Object data;
    /**
     * Declared as ActionHandler, but each branch casts it to Function0, Function1 or
     * ComposableLambdaImpl. The runtime object must also be of that type, or a ClassCastException
     * follows.
     */
    public final ActionHandler action;
    public final Modifier modifier;

    public TypedContentLambda(Object data, ActionHandler action, Modifier modifier, int unused, int kind) {
        this.kind = kind;
        this.data = data;
        this.action = action;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                StreamTeaserCountdownUiModel countdown = (StreamTeaserCountdownUiModel) this.data;
                Function0 onClick = (Function0) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kinds 0, 1 and 3 and the default branch all pass ChangedFlags.update(1) as
                // flags.
                int flags = ChangedFlags.update(1);
                StreamTeaserKt2.streamTeaserCountdown(countdown, onClick, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                AddToBasketRecommendationsUiState state = (AddToBasketRecommendationsUiState) this.data;
                Function1 onClick = (Function1) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(1);
                AddToBasketRecommendationsComposablesKt.AddToBasketRecommendationsContent(state, onClick, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                // In this branch both captured values are composable lambdas: the data field
                // becomes the message content and the action field becomes the timeline slot.
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.data;
                ComposableLambdaImpl timeline = (ComposableLambdaImpl) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Uses a fixed flag constant instead of 1, and passes flags and Composer before
                // the two lambdas and the modifier.
                MessageComposablesKt.MessageContent(ChangedFlags.update(55), composer,
                        content, timeline, this.modifier);
                return Unit.INSTANCE;
            }
            case 3: {
                StreamingShowUiModel.Profile profile = (StreamingShowUiModel.Profile) this.data;
                Function0 onFollowChanged = (Function0) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(1);
                StreamsFeedContent.ProfileHeader(profile, onFollowChanged, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            // Reached for kind 4 and for any other value outside 0 to 3; it expects an ordered
            // item model and a Function1 callback.
            default: {
                OrderedItemUiModel item = (OrderedItemUiModel) this.data;
                Function1 onClick = (Function1) this.action;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ChangedFlags.update(1);
                InvoiceDetailComposablesKt.OrderedItemRow(item, onClick, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
