/*
 * Builds a product's extra resources from a product response. Text fields are copied as they are,
 * and legal information becomes a document URL joined with the base URL the caller passes in. The
 * first modeling size information found across the product media and the variants' images is
 * mapped, along with the zero-percent financing flag and the supplier. Supplier and
 * size-information mapping are wrapped so that a failure is logged and gives null instead of
 * failing the whole result. map runs on the injected dispatcher. The class also serves as a
 * UrlSuffixResolver.
 */
package de.galronia.app.data.product.mapper

import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.domain.product.model.Product
import app.product.mapper.MediaUriToUrlMapper
import app.product.mapper.ProductModelingSizeInfoMapper
import app.product.mapper.SupplierMapper
import app.url2.UrlSuffixResolver
import timber.log.Timber
import de.galronia.app.data.product.model.MediaUriAndBaseUrl
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher

class ProductResponseToExtraResourcesMapper(
    private val mediaUriAndBaseUrlToDocumentUrlMapper: MediaUriToUrlMapper,
    private val productModelingSizeInformationResponseToProductModelingSizeInformationMapper: ProductModelingSizeInfoMapper,
    private val productSupplierMapper: SupplierMapper,
    private val defaultDispatcher: CoroutineDispatcher
) : UrlSuffixResolver {

    /**
     * Through UrlSuffixResolver this class reports an empty default suffix and exactly one known
     * suffix, ".pdf".
     */
    override val defaultSuffix: String = ""
    override val knownSuffixes: List<String> = listOf(".pdf")

    /**
     * Any exception from the supplier mapper is logged and turned into null, so a bad supplier
     * only drops that field.
     */
    suspend fun ProductResponse.Supplier.toProductSupplier() = runCatching {
        productSupplierMapper.map(this)
    }.onFailure { throwable ->
        Timber.e(throwable, "Could not map to product supplier.")
    }.getOrNull()

    private suspend fun MediaUri.ProductModelingSizeInformation.toDomainModel(): Product.ExtraResources.ProductModelingSizeInformation? =
        runCatching {
            productModelingSizeInformationResponseToProductModelingSizeInformationMapper.map(this)
        }.onFailure { throwable ->
            Timber.e(
                throwable, "Could not map from " +
                        "${MediaUri.ProductModelingSizeInformation::class.simpleName} to" +
                        " ${Product.ExtraResources.ProductModelingSizeInformation::class.simpleName}"
            )
        }.getOrNull()

    /** The product's texts, legal document, modeling size, financing and supplier (the body ExtraResourcesMapLambda holds). */
    suspend fun map(response: ProductResponse, baseUrl: String): Product.ExtraResources = withContext(defaultDispatcher) {
        // Variants whose images are null are skipped. Only the first image carrying size
        // information is mapped. If that mapping fails, productModeling is null and later
        // candidates are not tried.
        Product.ExtraResources(
            description = response.description,
            additionalInformation = response.additionalInformation,
            hazardWarning = response.hazardWarning,
            ingredients = response.ingredients,
            legalInformation = response.legalInformation?.let {
                // This call is not wrapped in runCatching, so an exception here propagates out of
                // map, unlike the supplier and size-information mappings.
                mediaUriAndBaseUrlToDocumentUrlMapper.map(MediaUriAndBaseUrl(it, baseUrl))
            },
            // First size information found in the product media, then in the variants' images
            productModeling = ((response.media ?: emptyList()) + response.variants.mapNotNull { it.images }.flatten())
                .firstNotNullOfOrNull { it.productModelingSizeInformation }?.toDomainModel(),
            zeroPercentFinance = response.financing?.zeroPercent,
            supplier = response.supplier?.toProductSupplier(),
        )
    }
}
