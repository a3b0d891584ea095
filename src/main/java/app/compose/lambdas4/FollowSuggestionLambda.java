/*
 * Renders either a product search suggestion or a follow-suggestion chat message when Compose
 * invokes it with a Composer and a boxed Integer. Kind 0 stores the product, callback and modifier
 * in fields named model, activity and state and forwards them to ProductSuggestionItem. Kind 1
 * reads the current FollowUiState from the ComposeState and remembers a DispatchLambda callback
 * that is rebuilt when the activity, model or state changes. It passes that callback with the
 * message label to FollowSuggestionMessage. Only the kind 1 path checks whether its body can be
 * skipped.
 */
package app.compose.lambdas4;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import richtext.AnnotatedText;

import app.ui.compose3.DispatchLambda;

import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel;
import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity;
import de.galronia.app.zenvivel.player.chat.compose.FollowSuggestionMessageKt;
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionModel;

import snapshot.ComposeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FollowSuggestionLambda implements Function2 {
    public final int kind;
    public final Object model;
    public final Object activity;
    public final Object state;

    public FollowSuggestionLambda(SearchSuggestionItemUiModel.Navigation.Product product, Function1 function1, Modifier modifier, int changed) {
        this.kind = 0;
        this.model = product;
        this.activity = function1;
        this.state = modifier;
    }

    public FollowSuggestionLambda(FollowSuggestionModel followSuggestionModel, LiveShowPlayerActivity liveShowPlayerActivity, ComposeState composeState) {
        this.kind = 1;
        this.model = followSuggestionModel;
        this.activity = liveShowPlayerActivity;
        this.state = composeState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        int kind = this.kind;
        // Fields are read into locals once so that each branch can cast them to its own types.
        Object obj3 = this.state;
        Object obj4 = this.activity;
        Object obj5 = this.model;
        switch (kind) {
            case 0:
                SearchSuggestionItemUiModel.Navigation.Product product = (SearchSuggestionItemUiModel.Navigation.Product) obj5;
                Function1 function1 = (Function1) obj4;
                Modifier modifier = (Modifier) obj3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int q = ChangedFlags.update(1);
                SearchSuggestionComposables.ProductSuggestionItem(product, function1, modifier, composer, q);
                unit = Unit.INSTANCE;
                return unit;
            default:
                FollowSuggestionModel followSuggestionModel = (FollowSuggestionModel) obj5;
                LiveShowPlayerActivity liveShowPlayerActivity = (LiveShowPlayerActivity) obj4;
                ComposeState composeState = (ComposeState) obj3;
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The low two bits of the changed mask drive the check. For example, intValue 2
                // gives (2 & 3) != 2 as false with bit 0 clear, while 3 gives true with bit 0 set.
                if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    int stableFlags = LiveShowPlayerActivity.stableFlags;
                    FollowUiState value = (FollowUiState) composeState.getValue();
                    AnnotatedText messageLabel = followSuggestionModel.messageLabel;
                    // Reuse the remembered callback unless one of its captured inputs changed.
                    boolean changed = composer2.changedInstance(liveShowPlayerActivity) | composer2.changed(followSuggestionModel) | composer2.changed(composeState);
                    // The non-short-circuit | makes all three changed calls run on every pass, so
                    // each one compares and records its input even after an earlier one has
                    // reported a change.
                    Object remembered = composer2.rememberedValue();
                    // Empty marks a slot that has never been written, so the first composition
                    // always creates the callback.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // The new DispatchLambda captures the same three objects the change check
                        // watches, with 4 as its last argument, and is stored back into the slot.
                        remembered = new DispatchLambda(liveShowPlayerActivity, followSuggestionModel, composeState, 4);
                        composer2.updateRememberedValue(remembered);
                    }
                    FollowSuggestionMessageKt.FollowSuggestionMessage(0, composer2, null, value, messageLabel, (Function1) remembered);
                    unit = Unit.INSTANCE;
                    return unit;
                }
                // When execution is skipped, skipToGroupEnd moves the composer past this group so
                // that it keeps the previous output.
                composer2.skipToGroupEnd();
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
