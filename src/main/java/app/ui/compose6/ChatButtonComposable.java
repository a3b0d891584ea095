/*
 * Replays a ChatComposeContent.ChatButton call with the values captured at construction and
 * returns Unit. The Composer comes from invoke's first argument.
 */
package app.ui.compose6;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatButtonComposable implements Function2 {
    public final boolean $enabled;
    /**
     * $onClick is an int, not a callback. The click action is the Function0 held in action, and
     * the int is passed as ChatButton's first argument.
     */
    public final int $onClick;
    public final Function0 action;
    public final int changedFlags;
    public final Modifier modifier;

    public ChatButtonComposable(int onClick, int changedFlags, Modifier modifier, Function0 action, boolean enabled) {
        this.$onClick = onClick;
        this.action = action;
        this.$enabled = enabled;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The arguments go in the order int, flags, composer, modifier, action, enabled, which
        // differs from the constructor's order.
        ChatComposeContent.ChatButton(this.$onClick, ChangedFlags.update(this.changedFlags | 1), composer, this.modifier, this.action, this.$enabled);
        return Unit.INSTANCE;
    }
}
