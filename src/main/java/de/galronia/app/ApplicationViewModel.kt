/*
 * Starts three jobs in viewModelScope as soon as the view model is created, and all of them end
 * when that scope is cancelled. One job waits on basketItemsChannel and runs the basket item cache
 * setup once for each value received. One clears campaign tracking properties once. The third
 * follows the session flow: every session value sets the logged-in tracking property, and a null
 * session also deletes persisted personal information. Failures in cache setup and deletion are
 * logged and do not end their jobs.
 */
package de.galronia.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.basket.usecase.InitBasketItemsCacheUseCase
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.user.usecase.DeletePersistedPersonalInformationUseCase
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import app.session.flow.SessionFlowHolder
import app.tracking7.TrackingRepositoryHolder
import app.tracking7.TrackingRepositoryWrapper

class ApplicationViewModel(
    private val initBasketItemsCacheUseCase: InitBasketItemsCacheUseCase,
    sessionFlowProviderDelegate: SessionFlowHolder,
    private val deletePersistedPersonalInformationUseCase: DeletePersistedPersonalInformationUseCase,
    private val setIsUserLoggedInEventPropertyUseCase: TrackingRepositoryWrapper,
    private val clearCampaignPropertiesUseCase: TrackingRepositoryHolder,
) : ViewModel() {

    /**
     * Rendezvous channel, since no capacity is given. A send suspends until the loop below takes
     * it, so requests are handled one at a time and in order.
     */
    val basketItemsChannel = Channel<Unit>()

    init {
        viewModelScope.launch {
            // The loop runs until the channel is closed or the scope is cancelled. It survives a
            // failed setup because initBasketItemsCache catches the error.
            basketItemsChannel.consumeEach { initBasketItemsCache() }
        }
        viewModelScope.launch {
            clearCampaignPropertiesUseCase.execute()
        }
        // The catch only covers errors from the session flow upstream of it. After logging, the
        // flow completes, and later session changes are no longer tracked.
        sessionFlowProviderDelegate.sessionFlow
            .catch { cause ->
                Logger.e(cause, "When trying to collect session flow update for tracking.")
            }.onEach { session: Session? ->
                setIsUserLoggedInEventPropertyUseCase(session != null)
                if (session == null) {
                    onNullSession()
                }
            }.launchIn(viewModelScope)
    }

    private suspend fun initBasketItemsCache() {
        try {
            initBasketItemsCacheUseCase.execute()
        } catch (cause: Throwable) {
            // Rethrows only if the surrounding coroutine was cancelled
            if (cause is CancellationException) coroutineContext.ensureActive()
            // Reached for any other Throwable, and for a CancellationException raised while this
            // coroutine is still active. Both are logged and swallowed.
            Logger.e(
                cause,
                "Couldn't set up caching of basket items. Losing Connection while adding items will result in weird app behaviour now."
            )
        }
    }

    private suspend fun onNullSession() {
        try {
            deletePersistedPersonalInformationUseCase.execute()
        } catch (cause: Throwable) {
            // Same rule as in initBasketItemsCache: a real cancellation of the caller is rethrown,
            // and anything else is only logged.
            if (cause is CancellationException) coroutineContext.ensureActive()
            Logger.e(cause, "Could not delete persisted personal information")
        }
    }
}
