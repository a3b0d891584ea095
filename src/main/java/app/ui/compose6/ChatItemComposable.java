/*
 * Keeps the values for a ChatComposeContent.ViewersIndicator call and makes that call on the
 * Composer passed to invoke, then returns Unit.
 */
package app.ui.compose6;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatItemComposable implements Function2 {
    public final int $capacity;
    public final int $viewersCount;
    public final float minimumVisibleCount;
    public final Modifier modifier;

    public ChatItemComposable(float minimumVisibleCount, int viewersCount, int capacity, Modifier modifier) {
        this.modifier = modifier;
        this.$viewersCount = viewersCount;
        this.minimumVisibleCount = minimumVisibleCount;
        this.$capacity = capacity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // $capacity is not passed as its own argument. It is ORed with 1 and goes through
        // ChangedFlags.update into the flags position, between the viewer count and the composer,
        // so a capacity of 4 becomes update(5).
        ChatComposeContent.ViewersIndicator(this.minimumVisibleCount, this.$viewersCount, ChangedFlags.update(this.$capacity | 1), composer, this.modifier);
        return Unit.INSTANCE;
    }
}
