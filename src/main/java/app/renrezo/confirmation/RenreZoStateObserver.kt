/*
 * Renders confirmation UI states collected from a flow onto the fragment's operation status view.
 * Each emission sets the progress indicator's visibility, then binds a success model or hands
 * error states to the fragment's error helpers.
 */
package app.renrezo.confirmation

import androidx.core.view.isVisible
import app.ui.operationstatus.bindOperationStatus
import de.galronia.app.R
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel
import de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment
import de.galronia.app.product.renrezo.model.RenreZoConfirmationUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RenreZoStateObserver<T>(
    private val fragment: RenreZoConfirmationStatusDialogFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is unconstrained, so every emitted value must be a RenreZoConfirmationUiState or this
        // cast throws ClassCastException; after it, value is smart-cast for the when.
        value as RenreZoConfirmationUiState
        // Without a binding there is no view to update, so the emission is dropped.
        val binding = fragment.binding ?: return
        // The indicator shows only for Loading and is hidden for every other state, errors
        // included.
        binding.snippetOperationStatus.progressIndicator.isVisible =
            value is RenreZoConfirmationUiState.Loading
        // NotFound and IncorrectInformationSent get the link variant, while Connection and Unknown
        // get the plain error status; Loading and other states change nothing beyond the
        // indicator.
        when (value) {
            is RenreZoConfirmationUiState.Success -> {
                with(binding.snippetOperationStatus) {
                    bindOperationStatus(
                        OperationStatusUiModel(
                            title = fragment.getString(R.string.renrezo_confirmation_title),
                            image = R.drawable.ic_stock_reminder_check,
                            message = null,
                            subtitle = fragment.getString(R.string.label_stock_reminder_confirmation_wish_list),
                            actionTitle = fragment.getString(R.string.continue_shopping)
                        ),
                        null
                    )
                }
            }

            is RenreZoConfirmationUiState.Error.NotFound -> fragment.showErrorWithLink(binding, value)

            is RenreZoConfirmationUiState.Error.Connection -> fragment.showErrorStatus(binding, value)

            is RenreZoConfirmationUiState.Error.Unknown -> fragment.showErrorStatus(binding, value)

            is RenreZoConfirmationUiState.Error.IncorrectInformationSent -> fragment.showErrorWithLink(binding, value)

            else -> Unit
        }
    }
}
