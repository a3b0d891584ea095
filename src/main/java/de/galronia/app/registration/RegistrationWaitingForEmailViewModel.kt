/*
 * Backs the screen shown while registration waits for the user's email. On creation it reads the
 * selected country code, maps it together with the email and newsletter opt-in into a UI model,
 * and sets that model on mutableUiModel, which uiModel exposes as a flow shared in viewModelScope.
 * Any failure along the way is logged and leaves null as the model. Clicks are forwarded unchanged
 * through the buffered navigation channel for the fragment to collect.
 */
package de.galronia.app.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.registration.mapper.CountryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper
import de.galronia.app.domain.common.model.Email
import kotlinx.coroutines.channels.Channel
import de.galronia.app.registration.model.RegistrationWaitingForEmailUiModel
import de.galronia.app.util.extension.flow.shareInWithLifecycle
import kotlinx.coroutines.launch
import logging.Logger2
import app.config.holder2.LocalizedConfigRepositoryHandle

class RegistrationWaitingForEmailViewModel(
    private val email: String,
    private val isNewsletterOptIn: Boolean,
    private val getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle,
    private val countryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper: CountryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper
) : ViewModel() {

    internal val mutableUiModel =
        MutableLiveData<RegistrationWaitingForEmailUiModel?>()

    /**
     * asFlow emits each value set on mutableUiModel, including a null after a failure, into the
     * shared flow.
     */
    val uiModel =
        mutableUiModel
            .asFlow()
            .shareInWithLifecycle(viewModelScope, 1)

    val isLoading = MutableLiveData(false)

    /** The screen's navigation clicks (the login, back), for the fragment to carry out. */
    val navigation = Channel<Any>(Channel.BUFFERED)

    /** Every click of RegistrationWaitingForEmailFragment is navigation. */
    fun onClicked(action: Any) {
        // trySend does not suspend. On this BUFFERED channel a click is dropped only if the buffer
        // is already full.
        navigation.trySend(action)
    }

    init {
        viewModelScope.launch {
            val uiModel = createUiModel()
            // viewModelScope runs on the main dispatcher, so the value can be set directly instead
            // of posted.
            mutableUiModel.value = uiModel
        }
    }

    /**
     * Can return null if something fails.
     * Errors are handled inside.
     */
    private suspend fun createUiModel(): RegistrationWaitingForEmailUiModel? {
        // A failure reading the code is logged and ends the build with null before any mapping is
        // tried.
        val countryCode = try {
            CountryCode(getSelectedCountryCodeUseCase.localizedBackendConfigurationRepository.getCode())
        } catch (t: Throwable) {
            Logger2.e(t, "Could not get selected country info")
            return null
        }
        return try {
            toUiModel(
                countryCode = countryCode,
            )
        } catch (t: Throwable) {
            Logger2.e(t, "Could not get selected country info")
            null
        }
    }

    private suspend fun toUiModel(
        countryCode: CountryCode,
    ): RegistrationWaitingForEmailUiModel {
        return try {
            countryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper.map(
                CountryCodeAndEmailAndIsNewsletterOptInToRegistrationWaitingForEmailUiModelMapper.CountryCodeAndEmailAndIsNewsletterOptIn(
                    countryCode = countryCode,
                    email = Email(email),
                    isNewsletterOptIn = isNewsletterOptIn,
                )
            )
        } catch (t: Throwable) {
            Logger2.e(
                t,
                "Could not map $countryCode to ${RegistrationWaitingForEmailUiModel::class.simpleName}."
            )
            // Rethrown after logging so that the catch in createUiModel turns it into null. A
            // mapping error is therefore logged twice.
            throw t
        }
    }
}
