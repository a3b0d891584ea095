/*
 * Stores the arguments of a ChatComposeContent.ChipButton call, including a ComposableLambdaImpl
 * as its content slot. When invoked with a Composer, it calls ChipButton with them and returns
 * Unit.
 */
package app.ui.compose6;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatContainerComposable implements Function2 {
    public final Function0 onClick;
    /**
     * $unreadCount goes to ChipButton as its second argument, right after the click callback.
     */
    public final int $unreadCount;
    public final Modifier modifier;
    public final long borderColor;
    /**
     * content is handed to ChipButton as the nested composable; this wrapper does not invoke it
     * itself.
     */
    public final ComposableLambdaImpl content;
    public final float elevation;
    public final int changedFlags;

    public ChatContainerComposable(Function0 onClick, int unreadCount, Modifier modifier, long borderColor, float elevation, ComposableLambdaImpl content, int changedFlags) {
        this.onClick = onClick;
        this.$unreadCount = unreadCount;
        this.modifier = modifier;
        this.borderColor = borderColor;
        this.elevation = elevation;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 is ORed into changedFlags before ChangedFlags.update, so stored flags of 0 become
        // update(1).
        ChatComposeContent.ChipButton(this.onClick, this.$unreadCount, this.modifier, this.borderColor, this.elevation, this.content, composer, ChangedFlags.update(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
