/*
 * Dispatches to one of four screen-level composables according to kind: the categories screen, a
 * plain chat message, a themed follow suggestion, or the notification settings content. The
 * general constructor lets the caller choose kind and stores state, callback and modifier as
 * Object. The second constructor fixes kind 2 and reuses those three fields for a
 * FollowSuggestionModel, the LiveShowPlayerActivity and a ComposeState. Each branch casts the
 * fields back to the types its composable expects, so kind and the captured types must agree.
 */
package app.categories.ui;

import app.compose.lambdas4.FollowSuggestionLambda;

import app.theme.AppTheme;

import app.geometry.ChangedFlags;

import chat.box.ui.PlainChatMessageView;

import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel;

import de.galronia.app.account.notificationsettings.NotificationSettingsScreenKt;
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState;
import de.galronia.app.categories.compose.CategoriesScreenKt;
import de.galronia.app.categories.model.CategoriesUiState;
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity;
import de.galronia.app.zenvivel.player.chat.model.FollowSuggestionModel;

import state.ComposeState;

import lambdas.ComposableLambdaFactory;

import callbacks.ActionHandler;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    /**
     * 0 selects categories, 1 a plain chat message and 2 the follow suggestion; any other value
     * selects notification settings.
     */
    public final int kind;
    public final Object state;
    public final Object callback;
    public final Object modifier;

    /**
     * callback is declared as ActionHandler here, yet the branches cast it to Function1 for kind 0
     * and the default branch, and to Function2 for kind 1. The object passed must therefore also
     * implement the matching function interface.
     */
    public ScreenContentLambda(Object state, ActionHandler callback, Modifier modifier, int unused, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
        this.modifier = modifier;
    }

    /**
     * The fields are repurposed here: callback holds the activity and modifier holds the
     * ComposeState, not a Modifier.
     */
    public ScreenContentLambda(FollowSuggestionModel followSuggestionModel, LiveShowPlayerActivity liveShowPlayerActivity, ComposeState composeState) {
        this.kind = 2;
        this.state = followSuggestionModel;
        this.callback = liveShowPlayerActivity;
        this.modifier = composeState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                CategoriesUiState categoriesUiState = (CategoriesUiState) this.state;
                Function1 function1 = (Function1) this.callback;
                Modifier modifier = (Modifier) this.modifier;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Unlike the other branches, the flag argument here starts from the constant 49
                // rather than 1.
                CategoriesScreenKt.CategoriesScreen(categoriesUiState, function1, modifier, composer, ChangedFlags.update(49));
                return Unit.INSTANCE;
            case 1:
                ChatMessageUiModel.Plain plain = (ChatMessageUiModel.Plain) this.state;
                Function2 function2 = (Function2) this.callback;
                Modifier modifier2 = (Modifier) this.modifier;
                Composer composer2 = (Composer) p1;
                ((Number) p2).intValue();
                PlainChatMessageView.PlainChatMessage(plain, function2, modifier2, composer2, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 2:
                FollowSuggestionModel followSuggestionModel = (FollowSuggestionModel) this.state;
                LiveShowPlayerActivity liveShowPlayerActivity = (LiveShowPlayerActivity) this.callback;
                ComposeState composeState = (ComposeState) this.modifier;
                Composer composer3 = (Composer) p1;
                // Only this branch uses the invoke integer, reading its two lowest bits. For
                // example, with changed 2, (changed & 3) != 2 is false; with 3, it is true.
                int changed = ((Number) p2).intValue();
                // Renders the content unless the composer allows skipping it
                if (composer3.p(changed & 1, (changed & 3) != 2)) {
                    // The FollowSuggestionLambda is wrapped through
                    // ComposableLambdaFactory.remember under a fixed key. It is then rendered
                    // inside AppTheme.ThemedContent with flag value 6.
                    AppTheme.ThemedContent(ComposableLambdaFactory.remember(-562975166, new FollowSuggestionLambda(followSuggestionModel, liveShowPlayerActivity, composeState), composer3), composer3, 6);
                } else {
                    composer3.E();
                }
                return Unit.INSTANCE;
            default:
                // Any kind other than 0, 1 or 2 is treated as notification settings and cast
                // accordingly.
                NotificationSettingsUiState notificationSettingsUiState = (NotificationSettingsUiState) this.state;
                Function1 function12 = (Function1) this.callback;
                Modifier modifier3 = (Modifier) this.modifier;
                Composer composer4 = (Composer) p1;
                ((Number) p2).intValue();
                NotificationSettingsScreenKt.StateContent(notificationSettingsUiState, function12, modifier3, composer4, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}
