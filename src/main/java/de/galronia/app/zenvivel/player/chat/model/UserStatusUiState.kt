/*
 * The user is either signed out or logged in, with no third state.
 */
package de.galronia.app.zenvivel.player.chat.model

sealed class UserStatusUiState {
    data object SignedOut : UserStatusUiState()
    data object LoggedIn : UserStatusUiState()
}
