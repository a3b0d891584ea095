package de.galronia.app.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.user.usecase.GetUserCustomerIdUseCase
import app.domain.sync.ApplicationRepositoryHolderC
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import app.factory2.TrackingProvider
import tracking.LoginUseCase

class DebugInformationDialogViewModel(
	private val getUserCustomerIdUseCase: GetUserCustomerIdUseCase,
	getTrackingDeviceIdUseCase: LoginUseCase,
	private val getFirebaseMessagingTokenUseCase: TrackingProvider,
	private val getFirebaseInstallationTokenUseCase: ApplicationRepositoryHolderC,
) : ViewModel() {

	/**
	 * Every value starts as null, and observers see null until it is loaded.
	 */
	private val _customerId: MutableStateFlow<String?> = MutableStateFlow(null)
	val customerId: StateFlow<String?> = _customerId

	private val _trackingDeviceId: MutableStateFlow<String?> = MutableStateFlow(null)
	val trackingDeviceId: StateFlow<String?> = _trackingDeviceId

	private val _firebaseMessagingToken: MutableStateFlow<String?> = MutableStateFlow(null)
	val firebaseMessagingToken: StateFlow<String?> = _firebaseMessagingToken

	private val _firebaseInstallationToken: MutableStateFlow<String?> = MutableStateFlow(null)
	val firebaseInstallationToken: StateFlow<String?> = _firebaseInstallationToken

	init {
		// Each load runs in its own coroutine. viewModelScope's SupervisorJob keeps one failure
		// from cancelling the others.
		viewModelScope.launch {
			getCustomerId()
		}

		// Runs synchronously during construction. On failure the error is only logged and
		// trackingDeviceId stays null.
		runCatching {
			getTrackingDeviceIdUseCase.deviceIdRepository.trackingDeviceId()
		}.mapCatching { deviceId ->
			_trackingDeviceId.value = deviceId
		}.onFailure { t ->
			Logger2.e(t, "Could not get device id")
		}

		viewModelScope.launch {
			getFirebaseMessagingToken()
		}

		viewModelScope.launch {
			getFirebaseInstallationToken()
		}
	}
}
