/*
 * Fetches every show for the calendar day containing the given date and wraps the list in
 * OperationResult. It works in three Result stages (day bounds, fetch, wrapping), each passing an
 * earlier failure straight through. A final check turns any failure into OperationResult.Error.
 * Each catch rethrows a CancellationException when the caller's coroutine is no longer active, so
 * a real cancellation is not reported as an error.
 */
package de.galronia.app.domain.tvshow.usecase

import de.galronia.app.domain.tvshow.StartEndOfDayProvider
import de.galronia.app.domain.tvshow.model.TvShow
import app.operation.OperationResult
import app.zenvivel.statistics.StreamStatisticsDataSource
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class GetTvShowListByDayUseCase(private val tvShowRepository: StreamStatisticsDataSource) :
    StartEndOfDayProvider {

    suspend fun execute(date: Date): OperationResult<List<TvShow.WithProductsDisplayedCount>> {
        // Captured once so the local helper can check the caller's job from every catch block.
        val context = coroutineContext

        // A caught cancellation is propagated if the calling coroutine itself was cancelled
        fun Throwable?.ensureActiveIfCancelled() {
            // ensureActive throws only if the caller's job is inactive; a CancellationException
            // raised while the caller is still active, for example by a timeout inside the fetch,
            // falls through and ends up as OperationResult.Error.
            if (this is CancellationException) {
                context.ensureActive()
            }
        }

        val dayBounds: Result<Pair<Date, Date>> = try {
            val startOfDay = date.startOfDay
            val endOfDay = date.endOfDay
            Result.success(Pair(startOfDay, endOfDay))
        } catch (e: Throwable) {
            e.ensureActiveIfCancelled()
            Result.failure(e)
        }

        val tvShows: Result<List<TvShow.WithProductsDisplayedCount>> = if (dayBounds.isFailure) {
            dayBounds.exceptionOrNull().ensureActiveIfCancelled()
            Result.failure(
                dayBounds.exceptionOrNull()
                    ?: IllegalStateException("Current state is failure without exception!")
            )
        } else {
            try {
                // getOrThrow cannot throw here because this branch runs only when dayBounds
                // succeeded.
                val (startOfDay, endOfDay) = dayBounds.getOrThrow()
                Result.success(tvShowRepository.fetchStatisticsBetweenDates(startOfDay, endOfDay))
            } catch (e: Throwable) {
                e.ensureActiveIfCancelled()
                Result.failure(e)
            }
        }

        val operationResult: Result<OperationResult<List<TvShow.WithProductsDisplayedCount>>> =
            if (tvShows.isSuccess) {
                try {
                    Result.success(OperationResult.Success(tvShows.getOrThrow()))
                } catch (e: Throwable) {
                    e.ensureActiveIfCancelled()
                    Result.failure(e)
                }
            } else {
                tvShows.exceptionOrNull().ensureActiveIfCancelled()
                Result.failure(
                    tvShows.exceptionOrNull()
                        ?: IllegalStateException("Current state is failure without exception!")
                )
            }

        val error = operationResult.exceptionOrNull()
        if (error != null) {
            error.ensureActiveIfCancelled()
            return OperationResult.Error(error)
        }
        // Reached only on success, so getOrThrow returns the wrapped OperationResult.Success
        // without throwing.
        return operationResult.getOrThrow()
    }

}
