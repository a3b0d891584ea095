/*
 * Captures every argument of ChatComposeContent.ChatBoxContent: the box and suggestion state, four
 * boolean switches, a maximum length, the event callback, a modifier and the changed flags. When
 * invoked with a Composer, it makes that call again with the same values and returns Unit.
 */
package app.ui.compose6;

import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState;

import app.geometry.ChangedFlags;

import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState;
import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatBoxComposable implements Function2 {
    public final ChatBoxUiState boxState;
    public final int changedFlags;
    public final boolean isEnabled;
    public final boolean isExpanded;
    public final boolean isLoading;
    public final boolean isVisible;
    public final int maxLength;
    public final Modifier modifier;
    public final Function1 onEvent;
    public final ChatSuggestionsUiState suggestionsState;

    /**
     * The four booleans are stored by name, not by position. ChatBoxContent receives them in the
     * order enabled, expanded, visible, loading, so swapping two of them at a call site would go
     * unnoticed by the compiler.
     */
    public ChatBoxComposable(ChatBoxUiState boxState, ChatSuggestionsUiState suggestionsState, boolean isEnabled, boolean isExpanded, boolean isVisible, boolean isLoading, int maxLength, Function1 onEvent, Modifier modifier, int changedFlags) {
        this.boxState = boxState;
        this.suggestionsState = suggestionsState;
        this.isEnabled = isEnabled;
        this.isExpanded = isExpanded;
        this.isVisible = isVisible;
        this.isLoading = isLoading;
        this.maxLength = maxLength;
        this.onEvent = onEvent;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 is ORed into the stored flags before ChangedFlags.update, so stored flags of 0 are
        // passed as update(1).
        ChatComposeContent.ChatBoxContent(this.boxState, this.suggestionsState, this.isEnabled, this.isExpanded, this.isVisible, this.isLoading, this.maxLength, this.onEvent, this.modifier, composer, ChangedFlags.update(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
