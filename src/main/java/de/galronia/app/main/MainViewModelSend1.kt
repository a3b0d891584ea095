/*
 * Sends a navigation destination to the view model's destination channel from a coroutine in the
 * view model scope. Campaign destinations first cache a search query for their campaign ID. If
 * that step throws, the error is logged and the destination is not sent.
 */
package de.galronia.app.main

import androidx.lifecycle.viewModelScope
import de.galronia.app.deeplink.model.NavigationDestination
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

fun MainViewModel.send1(destination: NavigationDestination) {
     viewModelScope.launch {
        if (destination is NavigationDestination.Campaign) {
            // the destination is only sent once the campaign ID could be cached
            val result = try {
                cacheSearchResultQueryFromCampaignIdUseCase.execute(destination.campaignId)
                Result.success(Unit)
            } catch (error: Throwable) {
                // ensureActive rethrows only if this coroutine itself was cancelled. Any other
                // CancellationException is kept as an ordinary failure.
                if (error is CancellationException) coroutineContext.ensureActive()
                Result.failure(error)
            }
            result.exceptionOrNull()?.let { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Timber.e(error, "Could not cache campaign ID: ${destination.campaignId}")
            }
            if (result.isSuccess) {
                navigationDestinationChannel.send(destination)
            }
        } else {
             navigationDestinationChannel.send(destination)
        }
    }
}
