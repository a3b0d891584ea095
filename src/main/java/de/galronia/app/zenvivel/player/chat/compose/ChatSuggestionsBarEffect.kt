/*
 * Pushes chat suggestions into state that a greeting bar reads, meant to run as a suspend effect.
 * Each call reads the state passed at construction.
 */
package de.galronia.app.zenvivel.player.chat.compose

import androidx.compose.runtime.MutableState
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import kotlinx.collections.immutable.ImmutableList

// Copies the suggestions of a visible state into the bar's greeting options.
internal class ChatSuggestionsBarEffect(
    private val uiState: ChatSuggestionsUiState,
    private val greetingOptions: MutableState<ImmutableList<GreetingOption>?>,
) {
    suspend operator fun invoke() {
        // Other states leave the last options in place rather than clearing them.
        if (uiState is ChatSuggestionsUiState.Visible) {
            greetingOptions.value = uiState.chatSuggestions
        }
    }
}
