/*
 * Holds the arguments of a ChatComposeContent.UnreadBadge call (count, click callback, border
 * switch, modifier, size and changed flags). Each time invoke is given a Composer, it makes that
 * call again and returns Unit.
 */
package app.ui.compose6;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatActionComposable implements Function2 {
    public final int $unreadCount;
    public final Function0 onClick;
    public final boolean showBorder;
    public final Modifier modifier;
    public final float size;
    public final int changedFlags;

    public ChatActionComposable(int unreadCount, Function0 onClick, boolean showBorder, Modifier modifier, float size, int changedFlags) {
        this.$unreadCount = unreadCount;
        this.onClick = onClick;
        this.showBorder = showBorder;
        this.modifier = modifier;
        this.size = size;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 is ORed into the stored flags before ChangedFlags.update, so stored flags of 6 are
        // passed as update(7). The count, callback, border switch, modifier and size go on
        // unchanged.
        ChatComposeContent.UnreadBadge(this.$unreadCount, this.onClick, this.showBorder, this.modifier, this.size, composer, ChangedFlags.update(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
