/*
 * Compose body for the live show player screen. Each run that passes the p check builds a click
 * modifier tied to the host InputController and extends it with a layout callback bound to the
 * activity. It then reads every state holder it was given, plus the activity's picture-in-picture
 * state, and hands the values to StreamShowPlayerScreen with the live flag set to true. Four
 * helper objects are obtained through x(). A new one is built and handed to q only when x()
 * returns the empty sentinel or, for those capturing host or activity, when the K or z check on
 * that capture returns true.
 */
package player;

import android.widget.FrameLayout;

import androidx.compose.runtime.a_2$a_3$a;
import androidx.compose.ui.layout.r_2;

import app.callbacks.LambdaDispatcher;
import app.data.database.FactoryFunction;
import app.ui.PictureInPictureActivity;
import app.ui.actions.DispatchingFunction1;

import cart.CartItems;

import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;

import composestate.ComposeState;
import composestate.MutableBooleanState;
import composestate.MutableStateHolder;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel;
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity;
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState;
import de.galronia.app.zenvivel.player.compose.StreamShowPlayerScreenKt;
import de.galronia.app.zenvivel.player.model.PlayerUiState;
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState;
import de.galronia.app.zenvivel.voucher.model.VoucherLegalInfoHtml;

import interaction.ReactionBoxDisposer;
import interaction.SliderState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import platformui.InputController;

import units.Dimension;

public final class LiveShowPlayerContent implements Function2 {
    /**
     * Captured by the LambdaDispatcher used as the click handler; the K check on it decides when
     * that dispatcher is rebuilt.
     */
    public final InputController hostState;

    public final LiveShowPlayerActivity activity;

    /**
     * Must hold a Dimension; its value is read on every run and passed as the width argument.
     */
    public final MutableStateHolder dimensions;

    public final FrameLayout videoContainer;

    /**
     * topBar, bottomBar and typography are passed to StreamShowPlayerScreen untouched.
     */
    public final androidx.compose.material3.o_2 topBar;

    public final androidx.compose.material3.o_2 bottomBar;

    public final boolean showControls;

    public final androidx.compose.material3.o_2 typography;

    public final MutableStateHolder playerState;

    /**
     * The ComposeState fields are assigned from MutableStateHolder parameters, so
     * MutableStateHolder is a ComposeState. Each is read with getValue and cast on every run, so a
     * value of the wrong type throws ClassCastException there.
     */
    public final ComposeState chatBoxState;

    public final ComposeState productItemsState;

    public final ComposeState cartState;

    public final ComposeState profileState;

    public final ComposeState followState;

    public final ComposeState suggestionsState;

    public final ComposeState isChatEnabled;

    /**
     * Must hold a VoucherLegalInfoHtml; a null value makes the read of its value field throw
     * NullPointerException.
     */
    public final MutableStateHolder voucherLegalInfo;

    public LiveShowPlayerContent(InputController hostState, LiveShowPlayerActivity activity, MutableStateHolder dimensions, FrameLayout videoContainer, androidx.compose.material3.o_2 topBar, androidx.compose.material3.o_2 bottomBar, boolean showControls, androidx.compose.material3.o_2 typography, MutableStateHolder playerState, MutableStateHolder chatBoxState, MutableStateHolder productItemsState, MutableStateHolder cartState, MutableStateHolder profileState, MutableStateHolder followState, MutableStateHolder suggestionsState, MutableStateHolder isChatEnabled, MutableStateHolder voucherLegalInfo) {
        this.hostState = hostState;
        this.activity = activity;
        this.dimensions = dimensions;
        this.videoContainer = videoContainer;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.showControls = showControls;
        this.typography = typography;
        this.playerState = playerState;
        this.chatBoxState = chatBoxState;
        this.productItemsState = productItemsState;
        this.cartState = cartState;
        this.profileState = profileState;
        this.followState = followState;
        this.suggestionsState = suggestionsState;
        this.isChatEnabled = isChatEnabled;
        this.voucherLegalInfo = voucherLegalInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        int flags = (Integer) obj2;
        // p gets the low bit of flags and whether the low two bits differ from 2: flags 3 gives
        // (1, true), flags 2 gives (0, false) and flags 0 gives (0, true). When p returns false,
        // the whole body is skipped and only E is called.
        if (composer.p(flags & 1, (flags & 3) != 2)) {
            Object rememberedSource = composer.x();
            a_2$a_3$a emptyValue = androidx.compose.runtime.a_2.a_3.a;
            // The source depends on no input, so it is rebuilt only on the empty sentinel, with no
            // change check.
            if (rememberedSource == emptyValue) {
                rememberedSource = new ReactionBoxDisposer();
                composer.q(rememberedSource);
            }
            SliderState empty = (SliderState) rememberedSource;
            InputController host = this.hostState;
            boolean hostChanged = composer.K(host);
            Object rememberedClick = composer.x();
            // The dispatcher captures host, so a true K result for host forces a new one as well.
            if (hostChanged || rememberedClick == emptyValue) {
                rememberedClick = new LambdaDispatcher(19, host);
                composer.q(rememberedClick);
            }
            Function0 onClick = (Function0) rememberedClick;
            // The object from the first pair serves as the SliderState argument, and the
            // dispatcher as the Function0 argument.
            androidx.compose.ui.b_2 modifier1 = androidx.compose.foundation.c_2.a(androidx.compose.ui.b_2.a_2.d, empty, null,
                    false, null, onClick, 28);

            PictureInPictureActivity liveShowPlayerActivity = this.activity;
            boolean activityChanged = composer.z(liveShowPlayerActivity);
            Object rememberedLayoutCallback = composer.x();
            if (activityChanged || rememberedLayoutCallback == emptyValue) {
                rememberedLayoutCallback = new FactoryFunction(16, liveShowPlayerActivity);
                composer.q(rememberedLayoutCallback);
            }

            // r_2.a adds the FactoryFunction callback, which captures the activity, giving the
            // modifier for the whole screen.
            androidx.compose.ui.b_2 modifier2 = r_2.a(modifier1, (Function1) rememberedLayoutCallback);
            PlayerUiState playerUiState = (PlayerUiState) this.playerState.getValue();
            ChatBoxUiState chatBoxUiState = (ChatBoxUiState) this.chatBoxState.getValue();
            StreamingShowProductItemsUiState streamingShowProductItemsUiState = (StreamingShowProductItemsUiState) this.productItemsState.getValue();
            CartItems cartItems = (CartItems) this.cartState.getValue();
            StreamingShowUiModel.Profile profile = (StreamingShowUiModel.Profile) this.profileState.getValue();
            FollowUiState followUiState = (FollowUiState) this.followState.getValue();
            ChatSuggestionsUiState chatSuggestionsUiState = (ChatSuggestionsUiState) this.suggestionsState.getValue();
            // Picture-in-picture mode comes from the activity's own pipModeState, which must be a
            // MutableBooleanState, and support is queried from the activity on every run.
            boolean booleanValue = (Boolean) ((MutableBooleanState) liveShowPlayerActivity.pipModeState).getValue();
            boolean booleanValue1 = (Boolean) this.isChatEnabled.getValue();
            boolean canEnterPictureInPictureMode = liveShowPlayerActivity.isPictureInPictureSupported();
            String voucherLegalInfoHtml = ((VoucherLegalInfoHtml) this.voucherLegalInfo.getValue()).value;
            float width = ((Dimension) this.dimensions.getValue()).value;

            boolean activityChangedForAction = composer.z(liveShowPlayerActivity);
            Object rememberedAction = composer.x();
            // Keyed to the activity like the layout callback, through its own z check.
            if (activityChangedForAction || rememberedAction == emptyValue) {
                rememberedAction = new DispatchingFunction1(11, liveShowPlayerActivity);
                composer.q(rememberedAction);
            }
            Function1 onAction = (Function1) rememberedAction;

            // Where RecordedShowPlayerContent passes false, the elapsed time and two nulls, this
            // call passes true, null for the elapsed time, the typography and the voucher HTML.
            StreamShowPlayerScreenKt.StreamShowPlayerScreen(modifier2, playerUiState, chatBoxUiState, streamingShowProductItemsUiState, cartItems, profile, followUiState, chatSuggestionsUiState, this.videoContainer, this.topBar, this.bottomBar, true, booleanValue, booleanValue1, canEnterPictureInPictureMode, width, this.showControls, null, this.typography, voucherLegalInfoHtml, onAction, composer, 0, 131072);
        } else {
            composer.E();
        }
        return Unit.a;
    }
}
