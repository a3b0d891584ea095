/*
 * Re-issues a ChatComposeContent.SendButton call with the captured modifier, click callback and
 * enabled switch on the Composer given to invoke, then returns Unit.
 */
package app.ui.compose6;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatInputComposable implements Function2 {
    public final boolean $enabled;
    public final Modifier modifier;
    public final Function0 onClick;

    public ChatInputComposable(int changed, Modifier modifier, Function0 onClick, boolean enabled) {
        this.$enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags passed are the constant ChangedFlags.update(385). SendButton takes the flags
        // and the composer before the modifier, callback and enabled value.
        ChatComposeContent.SendButton(ChangedFlags.update(385), composer, this.modifier, this.onClick, this.$enabled);
        return Unit.INSTANCE;
    }
}
