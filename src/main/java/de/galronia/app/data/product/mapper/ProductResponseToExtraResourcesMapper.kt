package de.galronia.app.data.product.mapper

import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.domain.product.model.Product
import app.product.mapper.MediaUriToUrlMapper
import app.product.mapper.ProductModelingSizeInfoMapper
import app.product.mapper.SupplierMapper
import app.url2.UrlSuffixResolver
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher as B_2

class ProductResponseToExtraResourcesMapper(
    private val mediaUriAndBaseUrlToDocumentUrlMapper: MediaUriToUrlMapper,
    private val productModelingSizeInformationResponseToProductModelingSizeInformationMapper: ProductModelingSizeInfoMapper,
    private val productSupplierMapper: SupplierMapper,
    private val defaultDispatcher: B_2
) : UrlSuffixResolver {

    /**
     * The only known suffix is .pdf; the default suffix is the empty string.
     */
    override val defaultSuffix: String = ""
    override val knownSuffixes: List<String> = listOf(".pdf")

    /**
     * A failing supplier mapping gives null instead of throwing, so callers must handle a missing
     * supplier.
     */
    suspend fun ProductResponse.Supplier.toProductSupplier() = runCatching {
        productSupplierMapper.map(this)
    }.onFailure { throwable ->
        Timber.e(throwable, "Could not map to product supplier.")
    }.getOrNull()

    /**
     * A failed size-information mapping returns null; the error message names both the source and
     * target types.
     */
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
}
