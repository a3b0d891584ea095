/*
 * Two user actions on the follow suggestion: follow the creator, or close it.
 */
package de.galronia.app.zenvivel.player.chat.model

sealed class FollowSuggestionEvent {
    object FollowCreator : FollowSuggestionEvent()
    object CloseFollowSuggestion : FollowSuggestionEvent()
}
