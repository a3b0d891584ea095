/*
 * Clears the campaign properties through the view model's analytics service, logging failures
 * instead of rethrowing them.
 */
package de.galronia.app

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import timber.log.Timber

class ClearCampaignPropertiesAction(
    private val viewModel: ApplicationViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.clearCampaignPropertiesUseCase.analyticsService.clearCampaignProperties()
        } catch (e: Throwable) {
            // If the coroutine was cancelled, ensureActive rethrows so cancellation still
            // propagates; otherwise the exception is only logged.
            if (e is CancellationException) {
                currentCoroutineContext().ensureActive()
            }
            Timber.e(e, "There was an error while unsetting campaign properties.")
        }
    }
}
