/*
 * Loads four debug identifiers into state flows for a debug dialog: the customer id, the tracking
 * device id, and the Firebase messaging and installation tokens. The constructor starts one
 * coroutine in viewModelScope for each value, and the four loads run independently of each other.
 * A failed load is only logged and leaves its flow at null, so a dialog reading these flows sees
 * null until a load succeeds.
 */
package de.galronia.app.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.user.usecase.GetUserCustomerIdUseCase
import firebase.GetFirebaseInstallationTokenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import messaging.GetFirebaseMessagingTokenUseCase
import logging.Logger2
import timber.log.Timber
import tracking.TrackingRepository

class DebugInformationDialogViewModel(
    private val customerIdUseCase: GetUserCustomerIdUseCase,
    private val firebaseInstallationTokenUseCase: GetFirebaseInstallationTokenUseCase,
    private val firebaseMessagingTokenUseCase: GetFirebaseMessagingTokenUseCase,
    private val trackingRepository: TrackingRepository,
) : ViewModel() {

    val customerId = MutableStateFlow<String?>(null)
    val firebaseMessagingToken = MutableStateFlow<String?>(null)
    val firebaseInstallationToken = MutableStateFlow<String?>(null)
    val trackingDeviceId = MutableStateFlow<String?>(null)

    init {
        getCustomerId()
        // On failure the error is only logged and trackingDeviceId stays null.
        viewModelScope.launch {
            runCatching {
                trackingRepository.getDeviceId()
            }.onSuccess { deviceId ->
                trackingDeviceId.value = deviceId
            }.onFailure { t ->
                Logger2.e(t, "Could not get device id")
            }
        }
        getFirebaseMessagingToken()
        getFirebaseInstallationToken()
    }

    /**
     * This is public, so a caller can retry it. Every call launches a new coroutine, and a later
     * success overwrites the earlier value.
     */
    fun getCustomerId() {
        viewModelScope.launch {
            try {
                // An exception from execute leaves customerId at whatever value it held before.
                customerId.value = customerIdUseCase.execute()
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Could not get customer id")
            }
        }
    }

    fun getFirebaseInstallationToken() {
        viewModelScope.launch {
            try {
                val token = firebaseInstallationTokenUseCase.repository.getFirebaseInstallationToken()
                // A null or blank token, such as "" or "  ", makes require throw
                // IllegalArgumentException, which the catch below logs, so the flow keeps its
                // previous value.
                require(token.isNullOrBlank().not()) { "Firebase installation token is null or blank" }
                firebaseInstallationToken.update { token }
            } catch (e: Throwable) {
                Timber.e(e, "Could not get Firebase installation token")
            }
        }
    }

    fun getFirebaseMessagingToken() {
        viewModelScope.launch {
            try {
                val token = firebaseMessagingTokenUseCase.repository.getFirebaseMessagingToken()
                // The same check as for the installation token applies here: only a non-blank
                // messaging token is published.
                require(token.isNullOrBlank().not()) { "Firebase messaging token is null or blank" }
                firebaseMessagingToken.update { token }
            } catch (e: Throwable) {
                Timber.e(e, "Could not get Firebase messaging token")
            }
        }
    }
}
