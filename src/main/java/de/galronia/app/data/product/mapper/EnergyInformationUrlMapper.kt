/*
 * Turns a media uri and a base url into the url of an info sheet document or of a label image.
 * When the underlying mapper yields null, it throws IllegalArgumentException naming the uri. As a
 * suffix resolver it knows only ".pdf" and has an empty default suffix.
 */
package de.galronia.app.data.product.mapper

import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import app.mapper3.DefaultDispatcher
import app.product.mapper.MediaUriToUrlMapper
import app.url2.UrlSuffixResolver

internal class EnergyInformationUrlMapper(
    private val documentUrlMapper: MediaUriToUrlMapper,
    private val imageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    private val defaultDispatcher: DefaultDispatcher
) : UrlSuffixResolver {

    suspend fun toInfoSheetUrl(mediaUri: MediaUri, baseUrl: String): String =
        requireNotNull(documentUrlMapper.map(MediaUriAndBaseUrl(mediaUri, baseUrl))) {
            "The info sheet media uri is invalid: $mediaUri"
        }

    /**
     * The image mapper yields null, and so this throws, unless the media type equals "image"
     * ignoring letter case.
     */
    suspend fun toLabelImageUrl(mediaUri: MediaUri, baseUrl: String): String =
        requireNotNull(imageUrlMapper.map(MediaUriAndBaseUrl(mediaUri, baseUrl))) {
            "The label media uri is invalid: $mediaUri"
        }

    override val knownSuffixes: List<String>
        get() = listOf(".pdf")
    override val defaultSuffix: String
        get() = ""
}
