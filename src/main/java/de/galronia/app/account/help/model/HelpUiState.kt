/*
 * The state is initial, complete with a HelpUiModel, or an unrecoverable error with its error
 * model.
 */
package de.galronia.app.account.help.model

import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel

sealed class HelpUiState {
    data object Initial : HelpUiState()
    data class Complete(val helpUiModel: HelpUiModel) : HelpUiState()
    data class Error(val unrecoverableErrorUiModel: UnrecoverableErrorUiModel) : HelpUiState()
}
