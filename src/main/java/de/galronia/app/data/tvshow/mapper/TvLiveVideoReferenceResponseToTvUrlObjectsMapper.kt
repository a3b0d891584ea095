/*
 * Converts a live video reference response into TvUrlObjects by passing its video sources to the
 * injected per-item mapper. If mapping the list fails, the error is logged and the urls become
 * null instead of the exception propagating, while coroutine cancellation still propagates.
 */
package de.galronia.app.data.tvshow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tvshow.model.TvLiveVideoReferenceResponse
import de.galronia.app.data.tvshow.model.VideoSourceResponseModel
import de.galronia.app.domain.tvshow.model.TvUrlObject
import de.galronia.app.domain.tvshow.model.TvUrlObjects
import app.mapper3.DefaultDispatcher
import logging.Logger2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

class TvLiveVideoReferenceResponseToTvUrlObjectsMapper(
    private val tvVideoSourceResponseModelToTvUrlObjectMapper: TvVideoSourceResponseModelToTvUrlObjectMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<TvLiveVideoReferenceResponse, TvUrlObjects>(defaultDispatcher) {

    override suspend fun mapItem(response: TvLiveVideoReferenceResponse): TvUrlObjects {
        // When urls is null the extension is skipped and TvUrlObjects is built with null.
        val urls = response.urls?.toTvUrlObjects()
        return TvUrlObjects(urls)
    }

    suspend fun List<VideoSourceResponseModel>.toTvUrlObjects(): List<TvUrlObject>? {
        // Throwable is caught so any mapping error becomes a Result failure; ensureActive throws
        // only when this coroutine is already cancelled, so a CancellationException raised in a
        // still-active context is treated like any other failure.
        val result = try {
            Result.success(tvVideoSourceResponseModelToTvUrlObjectMapper.mapIterable(this))
        } catch (exception: Throwable) {
            // A cancelled coroutine is rethrown instead of being treated as a mapping failure
            if (exception is CancellationException) coroutineContext.ensureActive()
            Result.failure(exception)
        }
        result.exceptionOrNull()?.let { exception ->
            if (exception is CancellationException) coroutineContext.ensureActive()
            // The whole source list is logged via $this, because one failing element discards
            // every URL in the list.
            Logger2.e(
                exception,
                "Couldn't map ${VideoSourceResponseModel::class.simpleName} into ${TvUrlObject::class.simpleName} faulty object: $this"
            )
        }
        return result.getOrElse { exception ->
            if (exception is CancellationException) coroutineContext.ensureActive()
            null
        }
    }
}
