/*
 * Wraps a call to ChatBoxKt.updateKeyboardDependencies as a two-argument function. The constructor
 * captures the arguments, and invoke supplies the Composer from its first parameter. The second
 * parameter is only unboxed; its value is not used.
 */
package chatbox;

import com.ixbefen.chat.corelib.ui.box.composable.ChatBoxKt;
import com.ixbefen.chat.corelib.ui.util.keyboard.KeyboardState;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;

import state.MutableStateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatBoxComposable implements Function2 {
    public final MutableStateHolder chatBoxState;
    public final int flags;
    public final Function0 isEnabled;
    public final Function1 isFocused;
    public final boolean isVisible;
    public final MutableStateHolder onSend;
    public final KeyboardState onShow;

    public ChatBoxComposable(MutableStateHolder chatBoxState, KeyboardState onShow, boolean isVisible, MutableStateHolder onSend, Function0 isEnabled, Function1 isFocused, int flags) {
        this.chatBoxState = chatBoxState;
        this.onShow = onShow;
        this.isVisible = isVisible;
        this.onSend = onSend;
        this.isEnabled = isEnabled;
        this.isFocused = isFocused;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting the low bit turns, for example, flags 6 into 7 before ChangedFlags.update sees
        // it; the field itself is not changed, so repeated invokes compute the same value.
        int changed = this.flags | 1;
        ChatBoxKt.updateKeyboardDependencies(this.chatBoxState, this.onShow, this.isVisible, this.onSend, this.isEnabled, this.isFocused, composer, ChangedFlags.update(changed));
        return Unit.INSTANCE;
    }
}
