/*
 * Builds a TvUrlObject from a video source response, keeping the poster as is and mapping the
 * source list through the injected VideoSourceMapper. A failed source mapping is logged and
 * becomes null sources instead of failing the whole object. A cancellation still propagates once
 * the coroutine is no longer active.
 */
package de.galronia.app.data.tvshow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tvshow.model.VideoSourceResponseModel
import de.galronia.app.domain.tvshow.model.TvUrlObject
import app.mapper3.DefaultDispatcher
import logging.Logger
import app.mapping.VideoSourceMapper
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive

class TvVideoSourceResponseModelToTvUrlObjectMapper(
    private val tvInformationSourceResponseToTvSourcesObjectMapper : VideoSourceMapper,
    defaultDispatcher: DefaultDispatcher,
)
    : BaseMapper<VideoSourceResponseModel, TvUrlObject>(defaultDispatcher) {

    override suspend fun mapItem(model: VideoSourceResponseModel): TvUrlObject {
        // Missing sources skip mapping and stay null.
        val sources = model.sources?.let { toTvSourcesObject(it) }

        return TvUrlObject(
            sources = sources,
            poster = model.poster,
        )
    }

    private suspend fun toTvSourcesObject(
        sources : List<VideoSourceResponseModel.Source>,
    ) : List<TvUrlObject.TvSourcesObject>? {
        // Any throwable from mapIterable becomes a failed Result, and ensureActive rethrows only
        // when this coroutine has been cancelled.
        val result: Result<List<TvUrlObject.TvSourcesObject>> = try {
            Result.success(tvInformationSourceResponseToTvSourcesObjectMapper.mapIterable(sources))
        } catch (e: Throwable) {
            // A cancellation is only swallowed while the coroutine is still active
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

        result.onFailure { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            // The log names both types and prints the whole source list that failed to map.
            Logger.e(
                error,
                "Couldn't map ${VideoSourceResponseModel.Source::class.simpleName} into " +
                    "${TvUrlObject.TvSourcesObject::class.simpleName} faulty object: $sources",
            )
        }

        // On failure the caller gets null, so TvUrlObject keeps its poster but has no sources.
        return result.getOrElse { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            null
        }
    }
}
