/*
 * Sends show ratings and tracks survey state. submitRating maps a rating to a request body and
 * posts it through a newly created API. It then rejects unsuccessful responses, logs any failure
 * and hands the Result to getOrThrowErrorPcg with the error mapper. Answered shows are kept in a
 * DAO keyed by show id, and pending status comes from remote config. The private Result helpers at
 * the end let a CancellationException through whenever the caller's own coroutine is no longer
 * active.
 */
package de.galronia.app.data.zenvivel.player.survey

import de.galronia.app.data.zenvivel.player.survey.model.SurveyedShowEntity
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.zenvivel.player.survey.model.ShowRating
import app.error.mapper2.ThrowableToErrorMapper
import kotlinx.coroutines.ensureActive
import app.util.collections.throwIfNotSuccessful
import survey2.ShowRatingMapper
import remoteconfig.RemoteConfigRepository
import app.survey.data.SurveyRatingApi
import app.survey.data.SurveyedShowDao
import fenviria.survey.SurveyRepository
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal class RatingRepositoryImpl(
    private val ratingServiceCreator: () -> SurveyRatingApi,
    private val remoteConfigDataSource: RemoteConfigRepository,
    private val surveyedShowDao: SurveyedShowDao,
    private val showRatingToRatingRequestBodyMapper: ShowRatingMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper
) : SurveyRepository {

    override suspend fun submitRating(showRating: ShowRating) {
        runCatchingCancellable {
            val ratingRequestBody = showRatingToRatingRequestBodyMapper.map(showRating)
            // ratingServiceCreator is invoked inside the block on every submission, so an error
            // while creating the service is caught too.
            ratingServiceCreator.invoke().postRating(ratingRequestBody)
        }
            .mapCatchingCancellable {
                // A response that arrives but fails throwIfNotSuccessful becomes a failure here,
                // so it still reaches the logging step.
                it.throwIfNotSuccessful()
                it
            }
            .onFailureCancellable {
                Timber.e(it, "Failed to submit a review")
            }
            .getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun persistShowAsSurveyed(showId: String) {
        surveyedShowDao.insert(SurveyedShowEntity(showId))
    }

    /**
     * Pending status depends only on the live-stream survey flag, not on any stored show.
     */
    override suspend fun hasPendingSurvey(): Boolean {
        return remoteConfigDataSource.isLiveStreamSurveyEnabled()
    }

    override suspend fun isSurveyAnswered(showId: String): Boolean {
        return surveyedShowDao.isShowSurveyed(showId)
    }
}

// A caught CancellationException rethrows when the calling coroutine itself was cancelled
private suspend inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: Throwable) {
        // ensureActive throws if the caller itself is cancelled; otherwise the
        // CancellationException came from elsewhere and is returned as an ordinary failure.
        if (e is CancellationException) coroutineContext.ensureActive()
        Result.failure(e)
    }

private suspend inline fun <T> Result<T>.getOrThrowCancellable(): T {
    if (exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
    return getOrThrow()
}

private suspend inline fun <T, R> Result<T>.mapCatchingCancellable(transform: (T) -> R): Result<R> {
    // An existing failure is passed on without running transform.
    if (isFailure) {
        val error = exceptionOrNull()
        if (error is CancellationException) coroutineContext.ensureActive()
        return if (error != null) {
            Result.failure(error)
        } else {
            Result.failure(IllegalStateException("Current state is failure without exception!"))
        }
    }
    // transform runs inside runCatchingCancellable, so an exception it throws becomes a failure
    // instead of escaping.
    return runCatchingCancellable { transform(getOrThrowCancellable()) }
}

private suspend inline fun <T> Result<T>.onFailureCancellable(action: (Throwable) -> Unit): Result<T> {
    // action runs only for failures, and the same Result is returned so the chain continues.
    exceptionOrNull()?.let { error ->
        if (error is CancellationException) coroutineContext.ensureActive()
        action(error)
    }
    return this
}
