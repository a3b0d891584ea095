/*
 * Calls ChatBoxKt.showLoadingIndicator with the captured long and Modifier and the Composer passed
 * to invoke.
 */
package chatbox;

import com.ixbefen.chat.corelib.ui.box.composable.ChatBoxKt;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatBoxIconLambda implements Function2 {
    public final long onValueChange;
    public final Modifier modifier;

    /**
     * The flags argument is not stored, so invoke passes ChangedFlags.update(1) whatever is given
     * here.
     */
    public ChatBoxIconLambda(int flags, long onValueChange, Modifier modifier) {
        this.onValueChange = onValueChange;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        ChatBoxKt.showLoadingIndicator(ChangedFlags.update(1), this.onValueChange, composer, this.modifier);
        return Unit.INSTANCE;
    }
}
