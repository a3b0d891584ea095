/*
 * Converts a video response into a ProductVideo using the first URL entry with a non-blank poster
 * and a source with a non-blank URL. An unavailable response or one with no such entry fails with
 * IllegalArgumentException. mapItem logs every failure and rethrows it, so callers still receive
 * the exception.
 */
package app.video

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.ProductVideo
import timber.log.Timber

class ProductVideoMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<ProductVideoResponse, ProductVideo>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductVideoResponse): ProductVideo {
        try {
            // require throws IllegalArgumentException with this message when availability is
            // false.
            require(item.isAvailable) {
                "Product video is not available"
            }
            val (previewImageUrl, videoSource) = findPlayableSource(item)
            return ProductVideo(
                previewImageUrl = previewImageUrl,
                videoUrl = videoSource.url
            )
        } catch (throwable: Throwable) {
            // Logging here keeps the failing response in the log before the exception propagates
            // unchanged.
            Timber.e(throwable, "Couldn't map $item to ${ProductVideo::class.simpleName}")
            throw throwable
        }
    }

    /**
     * The lazy sequence stops at the first match, e.g. entries [blank poster; poster "p" with
     * sources "" and "v"] give ("p", source "v").
     */
    private fun findPlayableSource(item: ProductVideoResponse): Pair<String, ProductVideoResponse.VideoUrl.Source> {
        return item.urls
            .asSequence()
            .filter { videoUrl -> videoUrl.poster.isNotBlank() }
            .filterNot { videoUrl -> videoUrl.sources.isEmpty() }
            .mapNotNull { videoUrl ->
                videoUrl.sources
                    .firstOrNull { source -> source.url.isNotBlank() }
                    ?.let { source -> videoUrl.poster to source }
            }
            .firstOrNull()
            ?: throw IllegalArgumentException("There are no valid preview image URLs and/or video sources in the response: $item")
    }

}
