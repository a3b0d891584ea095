/*
 * Relays whether the screen resumed without a rotation to its collectors, emitting each update
 * from a coroutine in the view model's scope.
 */
package de.galronia.app.helper.screenrotation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ScreenRotationForTrackingViewModel : ViewModel() {
    /**
     * With no replay, a value emitted while nothing collects is dropped and not delivered to later
     * collectors.
     */
    private val resumedFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val resumedState = resumedFlow.asSharedFlow()

    fun onIsResumedWithoutRotationUpdated(isResumedWithoutRotation: Boolean) {
        viewModelScope.launch {
            resumedFlow.emit(isResumedWithoutRotation)
        }
    }
}
