package de.galronia.app.zenvivel.player.chat.viewmodel

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.player.chat.model.UserStatusUiState
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.util.extension.flow.shareInWithLifecycle
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.session.flow.SessionFlowHolder
import showprovider.ShowProviderViewModel

abstract class StreamingShowChatViewModel constructor(
    sessionFlowProviderDelegate: SessionFlowHolder,
    showFlowProvider: ShowFlowProvider
) : ShowProviderViewModel(showFlowProvider) {

    /**
     * The session as its source reports it (replayed to late collectors), with no assumed initial
     * value: a stored customer's session is not first taken for a guest's.
     */
    val sessionFlow = sessionFlowProviderDelegate.sessionFlow.shareInWithLifecycle(
        viewModelScope,
        replay = 1
    )

    /**
     * Maps a null session to SignedOut and any other session to LoggedIn. Eagerly starts
     * collecting at creation, so the value stays current even with no subscriber. It reads
     * SignedOut until the session flow emits.
     */
    val userStatusState = sessionFlow
        .map {
            if (it == null) {
                UserStatusUiState.SignedOut
            } else {
                UserStatusUiState.LoggedIn
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            UserStatusUiState.SignedOut
        )

    /**
     * Reads the current state without suspending, so this returns false until a non-null session
     * has arrived.
     */
    fun isLoggedIn(): Boolean = userStatusState.value == UserStatusUiState.LoggedIn
}
