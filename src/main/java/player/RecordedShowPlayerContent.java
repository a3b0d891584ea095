/*
 * Compose body for the recorded show player screen. On each run that passes the p check, it builds
 * a click modifier for the host InputController and a layout callback for the activity. It reads
 * the player, chat, product, cart, profile, follow, chat-enabled and elapsed-time holders and
 * calls StreamShowPlayerScreen with the live flag false. Chat suggestions are always
 * Hidden.INSTANCE, and no typography or voucher HTML is passed. Helper objects come from x(); a
 * new one goes to q when x() yields the empty sentinel or when a K or z check on the captured
 * value returns true.
 */
package player;

import android.widget.FrameLayout;

import androidx.compose.runtime.a_2$a_3$a;
import androidx.compose.ui.layout.r_2;

import app.basket.navigation.ActionLambda;
import app.callbacks.ControllerActionDispatcher;
import app.ui.PictureInPictureActivity;
import account.ActionHandler;

import cart.CartItems;

import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;

import composestate.ComposeState;
import composestate.MutableBooleanState;
import composestate.MutableStateHolder;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel;
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity;
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState;
import de.galronia.app.zenvivel.player.compose.StreamShowPlayerScreenKt;
import de.galronia.app.zenvivel.player.model.PlayerCurrentElapsedTimeValues;
import de.galronia.app.zenvivel.player.model.PlayerUiState;
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState;

import interaction.ReactionBoxDisposer;
import interaction.SliderState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import platformui.InputController;

import units.Dimension;

public final class RecordedShowPlayerContent implements Function2 {

    /**
     * Captured by the ControllerActionDispatcher that becomes the click handler.
     */
    public final InputController hostState;

    /**
     * Passed to z before each of the two callbacks that capture it, and read for pipModeState and
     * picture-in-picture support.
     */
    public final RecordedShowPlayerActivity activity;

    /**
     * Holds the Dimension whose value becomes the width argument.
     */
    public final MutableStateHolder dimensions;

    public final FrameLayout videoContainer;

    public final androidx.compose.material3.o_2 topBar;

    public final androidx.compose.material3.o_2 bottomBar;

    /**
     * Copied to a local and passed on as showControls.
     */
    public final boolean showControls;

    /**
     * Like the fields below, assigned from a MutableStateHolder and read with getValue on every
     * run; a value of an unexpected type fails the cast.
     */
    public final ComposeState playerState;

    public final ComposeState chatBoxState;

    public final ComposeState productItemsState;

    public final ComposeState cartState;

    public final ComposeState profileState;

    public final ComposeState followState;

    public final ComposeState isChatEnabled;

    /**
     * Must hold PlayerCurrentElapsedTimeValues; this content fills the elapsed time argument,
     * which LiveShowPlayerContent leaves null.
     */
    public final ComposeState elapsedTimeState;

    public RecordedShowPlayerContent(InputController hostState, RecordedShowPlayerActivity activity, MutableStateHolder dimensions, FrameLayout videoContainer, androidx.compose.material3.o_2 topBar, androidx.compose.material3.o_2 bottomBar, boolean showControls, MutableStateHolder playerState, MutableStateHolder chatBoxState, MutableStateHolder productItemsState, MutableStateHolder cartState, MutableStateHolder profileState, MutableStateHolder followState, MutableStateHolder isChatEnabled, MutableStateHolder elapsedTimeState) {
        this.hostState = hostState;
        this.activity = activity;
        this.dimensions = dimensions;
        this.videoContainer = videoContainer;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.showControls = showControls;
        this.playerState = playerState;
        this.chatBoxState = chatBoxState;
        this.productItemsState = productItemsState;
        this.cartState = cartState;
        this.profileState = profileState;
        this.followState = followState;
        this.isChatEnabled = isChatEnabled;
        this.elapsedTimeState = elapsedTimeState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        int flags = (Integer) obj2;
        // Gate on flags: the low bit goes first, then whether bits 0 and 1 are other than 2. So
        // flags 6 gives (0, false) and flags 1 gives (1, true); on false only E runs.
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            Object rememberedSource = composer.x();
            a_2$a_3$a emptyValue = androidx.compose.runtime.a_2.a_3.a;
            // Built only when x() returns the sentinel, since ReactionBoxDisposer takes no input.
            if (rememberedSource == emptyValue) {
                rememberedSource = new ReactionBoxDisposer();
                composer.q(rememberedSource);
            }
            SliderState empty = (SliderState) rememberedSource;
            InputController host = this.hostState;
            boolean hostChanged = composer.K(host);
            Object rememberedClick = composer.x();
            // Host-keyed: a true K result or the sentinel makes a new ControllerActionDispatcher
            // for host.
            if (hostChanged || rememberedClick == emptyValue) {
                rememberedClick = new ControllerActionDispatcher(17, host);
                composer.q(rememberedClick);
            }
            Object object = rememberedClick;
            androidx.compose.ui.b_2 companion = androidx.compose.ui.b_2.a_2.d;
            androidx.compose.ui.b_2 modifier1 = androidx.compose.foundation.c_2.a(companion, empty, null, false, null, (Function0) object, 28);

            PictureInPictureActivity recordedShowPlayerActivity = this.activity;
            boolean activityChanged = composer.z(recordedShowPlayerActivity);
            Object rememberedLayoutCallback = composer.x();
            // The new ActionLambda is handed to q and also kept in the local, so the r_2.a call
            // below uses the same instance either way.
            if (activityChanged || rememberedLayoutCallback == emptyValue) {
                Object layoutCallback = new ActionLambda(12, recordedShowPlayerActivity);
                composer.q(layoutCallback);
                rememberedLayoutCallback = layoutCallback;
            }


            androidx.compose.ui.b_2 modifier2 = r_2.a(modifier1, (Function1) rememberedLayoutCallback);
            PlayerUiState playerUiState = (PlayerUiState) this.playerState.getValue();
            ChatBoxUiState chatBoxUiState = (ChatBoxUiState) this.chatBoxState.getValue();
            StreamingShowProductItemsUiState streamingShowProductItemsUiState = (StreamingShowProductItemsUiState) this.productItemsState.getValue();
            CartItems cartItems = (CartItems) this.cartState.getValue();
            StreamingShowUiModel.Profile profile = (StreamingShowUiModel.Profile) this.profileState.getValue();
            FollowUiState followUiState = (FollowUiState) this.followState.getValue();
            // Suggestions are fixed to Hidden.INSTANCE; this class receives no suggestions holder.
            ChatSuggestionsUiState chatSuggestionsUiState = ChatSuggestionsUiState.Hidden.INSTANCE;
            boolean booleanValue = (Boolean) ((MutableBooleanState) recordedShowPlayerActivity.pipModeState).getValue();
            boolean booleanValue1 = (Boolean) this.isChatEnabled.getValue();
            boolean canEnterPictureInPictureMode = recordedShowPlayerActivity.isPictureInPictureSupported();
            float width = ((Dimension) this.dimensions.getValue()).value;
            boolean showControls = this.showControls;
            PlayerCurrentElapsedTimeValues elapsedTime = (PlayerCurrentElapsedTimeValues) this.elapsedTimeState.getValue();

            boolean activityChangedForAction = composer.z(recordedShowPlayerActivity);
            Object rememberedAction = composer.x();
            // The ActionHandler is rebuilt under the same activity-keyed rule and passed as the
            // Function1 action.
            if (activityChangedForAction || rememberedAction == emptyValue) {
                Object action = new ActionHandler(16, recordedShowPlayerActivity);
                composer.q(action);
                rememberedAction = action;
            }

            // The false after bottomBar marks this as the recorded screen; the two nulls after
            // elapsedTime sit where the live content passes typography and voucher HTML.
            StreamShowPlayerScreenKt.StreamShowPlayerScreen(modifier2, playerUiState, chatBoxUiState, streamingShowProductItemsUiState, cartItems, profile, followUiState, chatSuggestionsUiState, this.videoContainer, this.topBar, this.bottomBar, false, booleanValue, booleanValue1, canEnterPictureInPictureMode, width, showControls, elapsedTime, null, null, (Function1) rememberedAction, composer, 12582912, 786432);
        } else {
            composer.E();
        }
        return Unit.a;
    }
}
