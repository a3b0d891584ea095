/*
 * Once the Usercentrics SDK reports ready, sets the tracker user properties in the initialization
 * view model's scope. The status value is not read.
 */
package de.galronia.app.main

import androidx.lifecycle.viewModelScope
import com.usercentrics.sdk.UsercentricsReadyStatus
import kotlinx.coroutines.launch

class UsercentricsReadyHandler(
    private val viewModel: InitializationViewModel
) : (UsercentricsReadyStatus) -> Unit {
    override fun invoke(status: UsercentricsReadyStatus) {
        viewModel.viewModelScope.launch {
            viewModel.setUserPropertiesForTracker()
        }
    }
}
