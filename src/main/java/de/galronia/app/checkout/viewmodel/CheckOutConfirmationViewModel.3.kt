package de.galronia.app.checkout.viewmodel

import Aq.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bs.a_2
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.launch

class CheckOutConfirmationViewModel(
    private val trackScreenUseCase: TrackScreenUseCase,
    private val marketConsentChannel: o_2<Unit>
) : ViewModel() {

    private fun trackScreen() {
        viewModelScope.launch {
            // A failed tracking call is only logged and never rethrown, so the consent channel
            // stays unsignalled for that attempt.
            runCatching {
                trackScreenUseCase.execute(Screen.CheckoutCheckOrder)
            }.onSuccess {
                // Only signal the market consent once the screen was tracked
                marketConsentChannel.g(Unit)
            }.onFailure { throwable ->
                a_2.a.e(throwable, "Couldn't track screen ${Screen.CheckoutCheckOrder}")
            }
        }
    }
}
