/*
 * Defers a ChatBoxKt.ChatBox call: the constructor captures all its inputs, and invoke adds the
 * Composer from its first argument and derives the changed value from flags.
 */
package chatbox;

import com.ixbefen.chat.corelib.ui.box.composable.ChatBoxKt;
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import input.InputFieldState;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatBoxStateLambda implements Function2 {
    public final InputFieldState focusState;
    public final int flags;
    public final boolean isFocused;
    public final boolean isVisible;
    public final Function1 onChange;
    public final Function0 onClick;
    public final Modifier selected;
    public final ChatBoxUiState uiState;

    /**
     * Parameter order matches the argument order of the ChatBox call in invoke, so each value goes
     * to the same position.
     */
    public ChatBoxStateLambda(ChatBoxUiState uiState, boolean isVisible, Function0 onClick, Function1 onChange, Modifier selected, InputFieldState focusState, boolean isFocused, int flags) {
        this.uiState = uiState;
        this.isVisible = isVisible;
        this.onClick = onClick;
        this.onChange = onChange;
        this.selected = selected;
        this.focusState = focusState;
        this.isFocused = isFocused;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only the Integer cast of the second argument matters; its value is discarded.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // The low bit is set before ChangedFlags.update: flags 0 becomes 1, and flags 1 stays 1.
        int changed = this.flags | 1;
        ChatBoxKt.ChatBox(this.uiState, this.isVisible, this.onClick, this.onChange, this.selected, this.focusState, this.isFocused, composer, ChangedFlags.update(changed));
        return Unit.INSTANCE;
    }
}
