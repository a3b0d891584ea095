package de.galronia.app.data.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import app.url2.UrlSuffixResolver
import app.mapper3.DefaultDispatcher

class MediaUriAndBaseUrlToImageUrlMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<MediaUriAndBaseUrl, String?>(defaultDispatcher), UrlSuffixResolver {
    /**
     * The media type check ignores case, so "IMAGE" also passes. A null uri or a non-image type
     * gives null instead of an error.
     */
    override suspend fun mapItem(item: MediaUriAndBaseUrl): String? =
        item.mediaUri
            .takeIf { it.mediaType.equals("image", ignoreCase = true) }
            ?.uri
            ?.let { resolveAgainstBase(it, item.baseUrl) }

    /**
     * Builds a list of urls from the given [list] of media uris and the [baseUrl].
     * Each url will be only added to the list if it represents an image. Otherwise, it will be ignored.
     * If none of the media uris in the given [list] yields an image url then the result will be null.
     */
    suspend fun mapList(baseUrl: String, list: List<MediaUri>): List<String>? {
        val items = list.run { map { MediaUriAndBaseUrl(mediaUri = it, baseUrl = baseUrl) } }
        // For two uris where only one is an image, the result holds one url. An empty input list
        // also gives null.
        return mapIterable(items).filterNotNull().takeIf { it.any() }
    }

    override val defaultSuffix: String
        get() = "_"
}
