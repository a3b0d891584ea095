package connectivity

import kotlinx.coroutines.flow.StateFlow

/** Tells whether the device has a validated internet connection. */
interface ConnectivityDataSource {
    fun getIsInternetAvailableStateFlow(): StateFlow<Boolean>
}
