/*
 * Outcomes of the live message dialog; Error keeps the throwable from a failed send.
 */
package de.galronia.app.presentation.livemessage

import state.MviState

sealed class LiveMessageState : MviState {
    object Dismissed : LiveMessageState()
    object Closed : LiveMessageState()
    data class Error(val throwable: Throwable) : LiveMessageState()
    object Sent : LiveMessageState()
}
