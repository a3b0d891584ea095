/*
 * Models the chat suggestions area as one of three states: hidden, visible with a list of greeting
 * options, or dismissed.
 */
package de.galronia.app.zenvivel.player.chat.model

import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

sealed class ChatSuggestionsUiState {
    data object Hidden : ChatSuggestionsUiState()

    // Takes the persistent list type but exposes it as the read-only list type.
    class Visible(
        chatSuggestions: PersistentList<GreetingOption>
    ) : ChatSuggestionsUiState() {
        val chatSuggestions: ImmutableList<GreetingOption> = chatSuggestions

        /**
         * Equality depends only on the suggestion list, so two Visible states holding equal lists
         * compare equal, as a data class would.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Visible) return false
            return chatSuggestions == other.chatSuggestions
        }

        /**
         * Matches equals by hashing only the list.
         */
        override fun hashCode(): Int = chatSuggestions.hashCode()

        override fun toString(): String = "Visible(chatSuggestions=$chatSuggestions)"
    }

    data object Dismissed : ChatSuggestionsUiState()
}
