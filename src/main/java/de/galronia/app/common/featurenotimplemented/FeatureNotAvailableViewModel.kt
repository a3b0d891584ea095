/*
 * Turns a tap on the web button into a browser intent for the localized web-store login URL and
 * posts it as ToWeb. A failure is logged and posted as Error instead. The work runs in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package de.galronia.app.common.featurenotimplemented

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.misc.LocalizedBackendConfigurationGateway
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.ui.events.SingleLiveEvent
import logging.ErrorLogger
import java.util.concurrent.CancellationException

class FeatureNotAvailableViewModel(
    val getLocalizedWebStoreLoginUrlUseCase: LocalizedBackendConfigurationGateway,
) : ViewModel() {

    sealed class NavigationEvent {
        data class ToWeb(val intent: Intent) : NavigationEvent()
        data object Error : NavigationEvent()
    }

    /**
     * The fragment observes this to start the intent.
     */
    val events = SingleLiveEvent<NavigationEvent>()

    fun onGoToWebViewClicked() {
        viewModelScope.launch {
            // runCatching catches anything thrown while fetching the URL or building the intent,
            // so each tap posts exactly one event unless the coroutine was cancelled.
            runCatching {
                NavigationEvent.ToWeb(
                    intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getLocalizedWebStoreLoginUrlUseCase.localizedBackendConfigurationRepository.getWebStoreLoginUrl()),
                    )
                )
            }.fold(
                onSuccess = {
                    events.setValue(it)
                },
                onFailure = {
                    // A caught cancellation is rethrown once the coroutine itself is cancelled
                    if (it is CancellationException) coroutineContext.ensureActive()
                    ErrorLogger.e(it, "Couldn't navigate to web store!")
                    events.setValue(NavigationEvent.Error)
                }
            )
        }
    }
}
