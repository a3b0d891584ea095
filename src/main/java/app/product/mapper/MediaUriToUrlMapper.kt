/*
 * Returns a url only when the media type equals "document" in any letter case and the uri ends
 * with a known suffix, here only ".pdf". That uri is then resolved against the item's baseUrl, and
 * every other item maps to null.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import app.mapper3.DefaultDispatcher
import app.url2.UrlSuffixResolver

class MediaUriToUrlMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<MediaUriAndBaseUrl, String?>(defaultDispatcher),
    UrlSuffixResolver {
    override val defaultSuffix: String = ""
    override val knownSuffixes: List<String> = listOf(".pdf")

    override suspend fun mapItem(item: MediaUriAndBaseUrl): String? {
        val document =
            item.mediaUri
                .takeIf { it.mediaType.equals("document", ignoreCase = true) }
                ?.takeIf { knownSuffixes.any {
                        // endsWith is case-sensitive, so a uri ending in ".PDF" does not match and
                        // maps to null.
                        suffix ->
                    it.uri.endsWith(suffix)
                } }
        return document?.uri?.let { resolveAgainstBase(it, item.baseUrl) }
    }
}
