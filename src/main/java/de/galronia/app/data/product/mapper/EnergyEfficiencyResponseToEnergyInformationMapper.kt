/*
 * Builds a product's energy information from the response's energy efficiency block on the default
 * dispatcher. The data sheet and label media URIs are resolved against the base URL through the
 * media URI mapper, and the icon's base64 SVG data URI is decoded into SVG text. Parts missing
 * from the response stay null, but an icon that fails to decode is logged and rethrown, which
 * fails the whole mapping.
 */
package de.galronia.app.data.product.mapper

import android.util.Base64
import app.product.mapper.MediaUriToUrlMapper
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A product's energy label: class, data sheet and label image URLs and the SVG icon (used by
 * BaseUrlAndProductResponseAndStockResponseToProductMapper and EnergyInformationMapLambda,
 * which holds the body).
 */
class EnergyEfficiencyResponseToEnergyInformationMapper(
    private val mediaUriToUrlMapper: MediaUriToUrlMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * This helper and the next one pass the same URI and base URL pair to the media mapper and
     * differ only in name.
     */
    suspend fun toInfoSheetUrl(mediaUri: MediaUri, baseUrl: String): String? = mediaUriToUrlMapper.map(MediaUriAndBaseUrl(mediaUri, baseUrl))

    suspend fun toLabelImageUrl(mediaUri: MediaUri, baseUrl: String): String? = mediaUriToUrlMapper.map(MediaUriAndBaseUrl(mediaUri, baseUrl))

    suspend fun map(efficiency: ProductResponse.EnergyEfficiency, baseUrl: String): Product.EnergyInformation = withContext(defaultDispatcher) {
        Product.EnergyInformation(
            energyClass = efficiency.energyClass,
            infoSheetUri = efficiency.infoSheet?.let { toInfoSheetUrl(it, baseUrl) },
            ioLabelImageUri = efficiency.label?.let { toLabelImageUrl(it, baseUrl) },
            // The icon comes as a base64 encoded SVG data URI
            svgIcon = efficiency.icon?.let { icon ->
                runCatching {
                    // removePrefix returns the string unchanged when the prefix is absent, so a
                    // bare base64 payload is decoded as well.
                    val byteArrayString = icon.uri.removePrefix("data:image/svg+xml;base64,")
                    // Base64.decode throws IllegalArgumentException on bad input. runCatching logs
                    // it together with the URI, and getOrThrow rethrows it out of map. The decoded
                    // bytes are read as UTF-8 text.
                    String(requireNotNull(Base64.decode(byteArrayString, Base64.DEFAULT)) { "Resulting decoded String is null" })
                }.onFailure { throwable ->
                    Timber.e(throwable, "URI could not be Base 64 decoded: ${icon.uri}")
                }.getOrThrow()
            }
        )
    }
}
