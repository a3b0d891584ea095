/*
 * Renders each SetNewPasswordUiState emitted by the view model into the dialog fragment's view
 * binding, and ignores the emission if the binding is null. Each emission first applies shared
 * handling: the header collapses, the button and input are disabled only while Loading, and the
 * progress indicator shows only then. The branch for the specific state then overrides these
 * values. Edit follows its model, Complete swaps the form for a success status and closes the
 * dialog, and the Error variants show an expanded header, a field error or an operation status.
 */
package de.galronia.app.setpassword

import de.galronia.app.R

import android.view.View
import androidx.lifecycle.lifecycleScope
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel
import de.galronia.app.setpassword.model.SetNewPasswordUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SetNewPasswordStateCollector(
    private val fragment: SetNewPasswordDialogFragment,
) : FlowCollector<SetNewPasswordUiState> {

    override suspend fun emit(value: SetNewPasswordUiState) {
        with(fragment) {
            binding?.apply {
                // Only Loading disables the controls here, so every other state starts with the
                // button and input enabled unless its branch changes them.
                val isLoading = value is SetNewPasswordUiState.Loading

                // The header is collapsed on every emission, so only the resource-error branch
                // below, which expands it again, leaves it visible.
                transitionManager.collapse(header.root)
                button.isEnabled = !isLoading
                input.isEnabled = !isLoading

                progressSetNewPassword.setVisibility(if (isLoading) View.VISIBLE else View.GONE)

                when (value) {
                    is SetNewPasswordUiState.Edit -> with(value.setNewPasswordUiModel) {
                        transitionManager.collapse(header.root)
                        // Edit overrides the enabled flag set above with the model's own rule.
                        button.isEnabled = isButtonEnabled
                        button.text = getString(R.string.change_password_button_label)
                        // A null error clears the field error; otherwise its value is a string
                        // resource id resolved here.
                        inputLayout.error = newPasswordError?.let { getString(it.value) }
                    }

                    is SetNewPasswordUiState.Complete -> {
                        transitionManager.collapse(header.root)

                        // Hiding the whole form group leaves only the operation-status snippet
                        // visible.
                        groupSetNewPassword.visibility = View.GONE
                        snippetOperationStatus.bindOperationStatus(
                            OperationStatusUiModel(
                                getString(R.string.change_password_success_text),
                                R.drawable.ic_done,
                                getString(R.string.change_password_success_button_label),
                            ),
                        )

                        // Auto close on success.
                        closeSetNewPasswordFragment()
                    }

                    is SetNewPasswordUiState.Error -> when (value) {
                        is SetNewPasswordUiState.Error.WithStringAndDrawableResource -> {
                            with(header) {
                                // The drawable and title come from resource ids carried by the
                                // error state, so each such error supplies its own picture and
                                // text.
                                thumbnail.setImageDrawable(requireContext().getDrawable(value.drawableResId))
                                titleText.text = getString(value.stringResId)
                            }
                            // The header is expanded only after it is filled. The button stays
                            // enabled from the shared step above, so relabelling it lets the user
                            // resubmit.
                            transitionManager.expand(header.root)
                            button.text = getString(R.string.button_label_retry)
                        }

                        is SetNewPasswordUiState.Error.WithErrorMessage -> when (value) {
                            is SetNewPasswordUiState.Error.WithErrorMessage.PasswordNotAllowed -> {
                                // Password rule errors stay at the field level, and the form stays
                                // editable.
                                inputLayout.error = value.errorMessageLabel
                                transitionManager.collapse(header.root)
                            }

                            is SetNewPasswordUiState.Error.WithErrorMessage.PasswordNotCompliant -> {
                                inputLayout.error = value.errorMessageLabel
                                transitionManager.collapse(header.root)
                            }

                            is SetNewPasswordUiState.Error.WithErrorMessage.TokenExpired -> {
                                // Here this is the binding from the surrounding apply, so the
                                // fragment renders the token error message into that binding.
                                showOperationStatus(this, value.errorMessageLabel)
                            }

                            is SetNewPasswordUiState.Error.WithErrorMessage.TokenInvalid -> {
                                showOperationStatus(this, value.errorMessageLabel)
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
