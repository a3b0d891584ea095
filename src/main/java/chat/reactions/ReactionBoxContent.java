/*
 * Captures the arguments of one FadingReactionBox call so the composable can be invoked again
 * later as a Function2 of a Composer and a changed value. invoke ignores its second argument and
 * replays the stored state, callbacks, modifier, theme and flags with whatever Composer it is
 * given.
 */
package chat.reactions;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;

import com.ixbefen.chat.corelib.ui.box.composable.reaction.FadingReactionBoxKt;
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;

import slider.SliderState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ReactionBoxContent implements Function2 {

    public final ChatBoxUiState state;
    public final Function0 onReactionClick;
    public final Function0 onLongPress;
    public final androidx.compose.ui.b_2 modifier;
    public final SliderState theme;
    public final int changedFlags;

    public ReactionBoxContent(ChatBoxUiState state, Function0 onReactionClick, Function0 onLongPress, androidx.compose.ui.b_2 modifier, SliderState theme, int changedFlags) {
        this.state = state;
        this.onReactionClick = onReactionClick;
        this.onLongPress = onLongPress;
        this.modifier = modifier;
        this.theme = theme;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The stored flags get bit 1 set before ChangedFlags.updateFlags adjusts them, so every
        // replay passes the same value whatever changedArg holds.
        FadingReactionBoxKt.FadingReactionBox(this.state, this.onReactionClick, this.onLongPress, this.modifier, this.theme, composer, ChangedFlags.updateFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
