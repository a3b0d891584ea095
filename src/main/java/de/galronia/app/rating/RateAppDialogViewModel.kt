/*
 * Runs the Play in-app review flow for RateAppDialog and reports its outcome as one-off events.
 * startInAppReviewFlow first checks, through a use case's repository, whether the flow was
 * launched before, then requests review info and launches the flow, emitting Success or Error on
 * the shared flow. Repository calls are wrapped in runCatching, so their failures are logged
 * rather than thrown; setDidRateApp persists that the user rated the app.
 */
package de.galronia.app.rating

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.review.ReviewManager
import de.galronia.app.rating.model.InAppReviewResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import logging.Logger
import usecase.GetAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase
import usecase.SetDidRateAppUseCase

class RateAppDialogViewModel(
    private val setDidRateAppUseCase: SetDidRateAppUseCase,
    private val getAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase: GetAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase
) : ViewModel() {

    /**
     * Created with no replay, so an event emitted while no collector is subscribed is dropped
     * rather than delivered later.
     */
    private val mutableEvents = MutableSharedFlow<InAppReviewResult>()
    val events: SharedFlow<InAppReviewResult> = mutableEvents.asSharedFlow()

    private fun isAppRatingFlowAlreadyLaunched(): Boolean {
        // A failing lookup is logged and treated as false, so the review flow still proceeds.
        return runCatching {
            getAndUpdateIsAppRatingFlowAlreadyLaunchedUseCase.applicationRepository.getAndUpdateIsAppRatingFlowAlreadyLaunched()
        }.onFailure { throwable ->
            Logger.e(throwable, "Couldn't get if app rating flow is already launched")
        }.getOrDefault(defaultValue = false)
    }

    private suspend fun startReviewFlowWith(reviewManager: ReviewManager, activity: FragmentActivity) {
        val request = reviewManager.requestReviewFlow()
        // await suspends on the Play Task and rethrows its failure, which mapCatching turns into
        // an Error event.
        val reviewInfo = request.await()
        requireNotNull(reviewInfo) { "Review info is null" }
        val request2 = reviewManager.launchReviewFlow(activity, reviewInfo)
        request2.await()
    }

    internal fun startInAppReviewFlow(
        reviewManager: ReviewManager,
        activity: FragmentActivity
    ) = viewModelScope.launch {
        runCatching {
            // If the lookup returns true, require throws and the chain goes straight to onFailure,
            // emitting Error and so triggering the dialog's URL fallback.
            require(!isAppRatingFlowAlreadyLaunched()) { "Review flow is already launched" }
        }.mapCatching {
            startReviewFlowWith(reviewManager, activity)
        }
            .onSuccess {
                mutableEvents.emit(InAppReviewResult.Success)
            }
            .onFailure { throwable ->
                throwable?.let { e ->
                    Logger.e(e, "There was an error showing In App Review Dialog")
                }
                mutableEvents.emit(InAppReviewResult.Error)
            }
    }

    internal fun setDidRateApp() {
        runCatching {
            setDidRateAppUseCase.applicationRepository.setDidRateApp()
        }.onFailure { throwable ->
            Logger.e(throwable, "Couldn't save that app has been rated")
        }
    }
}
