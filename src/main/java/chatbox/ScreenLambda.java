/*
 * Serves two composable calls through one Function2. The constructor chosen stores 0 or 1 in
 * lifecycle, and invoke switches on it to call ChatBoxKt.checkKeyboardClosed or
 * CreatorProfileLayoutKt.CreatorProfileProducts. The shared fields are typed Object and hold
 * different kinds of value per tag, so each branch casts them back to the types its constructor
 * stored. Both branches pass the Composer from the first argument and ChangedFlags.update of flags
 * with the low bit set.
 */
package chatbox;

import com.ixbefen.chat.corelib.ui.box.composable.ChatBoxKt;
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;
import com.ixbefen.chat.corelib.ui.util.keyboard.KeyboardState;

import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState;

import app.geometry.ChangedFlags;

import app.creatorprofile.compose.CreatorProfileLayoutKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import state.MutableStateHolder;

import app.ui.TrackedIndexRange;

import profilelayout.ProfileLayoutParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int lifecycle;
    /**
     * These Object fields are reused across both tags; for example, listState holds a
     * KeyboardState under tag 0 but a Modifier under tag 1.
     */
    public final Object onShow;
    public final Object state;
    public final Function1 onValueChange;
    public final Object listState;
    public final Object onEvent;
    public final Object options;
    public final int flags;

    /**
     * Sets tag 0; the first branch of invoke reads back the fields assigned here, so moving a
     * parameter to another field must be mirrored in that branch's casts.
     */
    public ScreenLambda(MutableStateHolder onShow, KeyboardState listState, ChatBoxUiState onEvent, MutableStateHolder state, Function0 options, Function1 onValueChange, int flags) {
        this.lifecycle = 0;
        this.onShow = onShow;
        this.listState = listState;
        this.onEvent = onEvent;
        this.state = state;
        this.options = options;
        this.onValueChange = onValueChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.lifecycle;
        Composer composer = (Composer) p1;
        switch (kind) {
            case 0:
                MutableStateHolder firstState = (MutableStateHolder) this.onShow;
                KeyboardState keyboardState = (KeyboardState) this.listState;
                ChatBoxUiState chatBoxUiState = (ChatBoxUiState) this.onEvent;
                MutableStateHolder secondState = (MutableStateHolder) this.state;
                Function0 function0 = (Function0) this.options;
                ((Integer) p2).intValue();
                // Example: flags 2 becomes 3 before ChangedFlags.update; the other branch applies
                // the same rule.
                int changed = this.flags | 1;
                ChatBoxKt.checkKeyboardClosed(firstState, keyboardState, chatBoxUiState, secondState, function0, this.onValueChange, composer, ChangedFlags.update(changed));
                break;
            // Taken for any tag but 0; only the second constructor produces this case, by setting
            // 1.
            default:
                ((Integer) p2).getClass();
                CreatorProfileLayoutKt.CreatorProfileProducts((ProfileLayoutParams) this.onShow, (CreatorProfileProductsUiState.Loaded) this.state, this.onValueChange, (Modifier) this.listState, (TrackedIndexRange) this.onEvent, (androidx.compose.foundation.lazy.b_2) this.options, composer, ChangedFlags.update(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets tag 1. Here onShow, state, listState, onEvent and options carry ProfileLayoutParams,
     * the Loaded ui state, a Modifier, a TrackedIndexRange and the b_2 value, matching the casts
     * in invoke's default branch.
     */
    public ScreenLambda(ProfileLayoutParams onShow, CreatorProfileProductsUiState.Loaded state, Function1 onValueChange, Modifier listState, TrackedIndexRange onEvent, androidx.compose.foundation.lazy.b_2 options, int flags) {
        this.lifecycle = 1;
        this.onShow = onShow;
        this.state = state;
        this.onValueChange = onValueChange;
        this.listState = listState;
        this.onEvent = onEvent;
        this.options = options;
        this.flags = flags;
    }
}
