/*
 * Manages a dialog where the user enters an email to register for a product variant identified by
 * its SKU. Each text change runs through a reducer that turns the current form state, SKU and raw
 * text into the next state. confirmEmail goes ahead only when that state holds a valid email, then
 * calls the registration use case and sets either a complete or an error state. Failures on both
 * paths are logged and mapped to an error state. prefilledEmail exposes the email from the user's
 * personal information.
 */
package de.galronia.app.product.renrezo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.product.usecase.RegisterForRenreZoUseCase
import de.galronia.app.renrezo.model.VariantForRenreZo
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import personalinfo.GetPersonalInformationFlowUseCase
import app.renrezo.confirmation.EmailFormState
import app.ixlarel.RenreZoEmailReducer
import app.ixlarel.RenreZoRegistrationMapper
import app.ixlarel.RenreZoVariantMapper

internal class RegisterForRenreZoDialogViewModel(
    private val variant: VariantForRenreZo,
    private val registerForRenreZoUseCase: RegisterForRenreZoUseCase,
    private val registerForRenreZoDialogUiStateAndSkuAndEmailStringToRegisterForRenreZoDialogUiEditStateReducer: RenreZoEmailReducer,
    private val throwableAndEmailToRegisterForRenreZoErrorUiStateMapper: RenreZoRegistrationMapper,
    private val variantForRenreZoToCharSequenceMapper: RenreZoVariantMapper,
    getPersonalInformationFlowUseCase: GetPersonalInformationFlowUseCase
) : ViewModel() {

    val loadingState = MutableStateFlow(false)
    /**
     * Starts in the initial form state, which carries the variant's formatted price.
     */
    val uiState = MutableStateFlow<EmailFormState>(EmailFormState.Initial(variant.formattedPrice))

    // Falls back to a flow without values when the personal information can't be obtained
    private val personalInformationFlow = try {
        getPersonalInformationFlowUseCase.userRepository.getUserDataSource()
    } catch (error: Throwable) {
        Logger.e(error, "Could not get personal information flow")
        emptyFlow()
    }

    /**
     * Holds null until the personal information flow emits, and also whenever it emits a null
     * record.
     */
    val prefilledEmail = personalInformationFlow.map { it?.email }.stateInWithLifecycle(viewModelScope, null)

    fun confirmEmail() {
        viewModelScope.launch {
            val sku = variant.sku
            // Exits without changing anything unless the current state is an email provider with a
            // non-null valid email, so confirming an incomplete form does nothing.
            val userProvidedEmail = uiState.value.let { (it as? EmailFormState.EmailProvider)?.validEmail } ?: return@launch
            // The state stays idle while the suspending registration call runs, until it is
            // replaced by the outcome below.
            uiState.value = EmailFormState.IdleState
            uiState.value = try {
                registerForRenreZoUseCase.execute(
                    RegisterForRenreZoUseCase.EmailAndSku(
                        email = userProvidedEmail.value,
                        sku = sku
                    )
                )
                // On success the variant is mapped to display text and wrapped in the complete
                // state.
                variantForRenreZoToCharSequenceMapper.map(variant).let(EmailFormState::Complete)
            } catch (error: Throwable) {
                Logger.e(error, "Could not register for stock reminder with SKU: $sku and email: ${userProvidedEmail.value}")
                // The error state keeps the email the user tried to register.
                userProvidedEmail.toErrorStateWith(error)
            }
        }
    }

    fun userEmailInputChanged(emailString: String) {
        viewModelScope.launch {
            // The state is captured before reducing so the catch branch can recover its email.
            val oldUiState = uiState.value
            uiState.value = try {
                registerForRenreZoDialogUiStateAndSkuAndEmailStringToRegisterForRenreZoDialogUiEditStateReducer.reduce(
                    oldUiState,
                    RenreZoEmailReducer.SkuAndEmailString(variant.sku, emailString)
                )
            } catch (error: Throwable) {
                Logger.e(error, "There was an error when reducing the UiState: $oldUiState")
                // If the previous state held no valid email, the error state is built with a null
                // email.
                oldUiState.let { (it as? EmailFormState.EmailProvider)?.validEmail }.toErrorStateWith(error)
            }
        }
    }

    // Maps the failure to an error state, using an unknown error when the mapping itself fails
    private suspend fun Email?.toErrorStateWith(error: Throwable) = try {
        throwableAndEmailToRegisterForRenreZoErrorUiStateMapper.map(
            RenreZoRegistrationMapper.ThrowableAndEmail(error, this)
        )
    } catch (error: Throwable) {
        Logger.e(error, "There was an error in register for stock reminder and email: ${this?.let(Email::value) ?: "null"}")
        EmailFormState.ErrorState.Unknown(this)
    }
}
