/*
 * For each session emission, records whether a user is logged in as an event property and, when
 * the session is null, notifies the view model.
 */
package de.galronia.app

import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.login.model.Session
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

class SessionFlowCollector(
    private val viewModel: ApplicationViewModel
) {
    suspend operator fun invoke(newSession: Session?) {
        val isLoggedIn = newSession != null
        // The update runs in its own coroutine, so onNullSession is called without waiting for it;
        // its failures are logged.
        viewModel.viewModelScope.launch {
            try {
                viewModel.setIsUserLoggedInEventPropertyUseCase.eventPropertiesService.setIsUserLoggedIn(isLoggedIn)
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    ensureActive()
                }
                Timber.e(e, "There was an error while setting isUserLoggedIn event property.")
            }
        }
        if (newSession == null) {
            viewModel.onNullSession()
        }
    }
}
