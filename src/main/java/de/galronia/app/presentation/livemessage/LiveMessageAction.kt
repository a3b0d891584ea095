/*
 * User-facing live message intents. Each one's create turns it into a one-element flow of the
 * lower-level action that does the work: tracking the dialog, or sending the message.
 */
package de.galronia.app.presentation.livemessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory

sealed class LiveMessageAction : StoreFactory<SendLiveMessageAction, LiveMessageState> {
    object TrackDialogShownRequest : LiveMessageAction() {
        override fun create(): Flow<SendLiveMessageAction> {
            // Tracking is a side effect, which is itself a SendLiveMessageAction subtype.
            return flowOf(SendLiveMessageSideEffect.TrackDialogShown)
        }
    }

    data class SendLiveMessage(val nickname: String, val message: String) : LiveMessageAction() {
        override fun create(): Flow<SendLiveMessageAction> {
            return flowOf(
                SendLiveMessageAction.SendLiveMessage(nickname, message)
            )
        }
    }
}
