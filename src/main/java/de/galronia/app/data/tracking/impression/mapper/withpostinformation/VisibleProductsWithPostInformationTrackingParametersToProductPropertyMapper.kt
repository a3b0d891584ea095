/*
 * Builds the impression ProductProperty for products shown together with post information. mapItem
 * first asks the list-info mapper for a ListInfo, turning any failure into null, then fills the
 * property with the mapped products, that list info, isImpression set to true and no voucher. A
 * failing list-info mapping therefore still yields a property with its items, just without list
 * info.
 */
package de.galronia.app.data.tracking.impression.mapper.withpostinformation

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

internal class VisibleProductsWithPostInformationTrackingParametersToProductPropertyMapper(
    private val indexedProductToProductPropertyItemMapper: IndexedProductToProductPropertyItemMapper,
    private val visibleProductsWithPostInformationTrackingParametersToListInfoMapper: VisibleProductsWithPostInformationTrackingParametersToListInfoMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VisibleItemsTrackingParameters.ProductsWithPostInformation, ProductProperty>(defaultDispatcher) {

    /**
     * Any Throwable from the list-info mapper is logged and replaced by null, so a list-info error
     * does not stop the product items from being tracked.
     */
    private suspend fun VisibleItemsTrackingParameters.ProductsWithPostInformation.getListInfoOrNull(): ProductProperty.ListInfo? {
        return try {
            visibleProductsWithPostInformationTrackingParametersToListInfoMapper.map(this)
        } catch (e: Throwable) {
            Timber.e(e, "Could not get ${ProductProperty.ListInfo::class.simpleName} from $this")
            null
        }
    }

    /**
     * The list info is passed in rather than computed here, so the caller decides when to fetch it
     * and what its fallback is.
     */
    private suspend fun VisibleItemsTrackingParameters.ProductsWithPostInformation.getProductPropertyWith(listInfo: ProductProperty.ListInfo?): ProductProperty {
        return ProductProperty(
            isImpression = true,
            items = indexedProductToProductPropertyItemMapper.mapValid(products),
            listInfo = listInfo,
            voucher = null
        )
    }

    override suspend fun mapItem(parameters: VisibleItemsTrackingParameters.ProductsWithPostInformation): ProductProperty {
        // The list info is resolved before the property is built; a null result leaves listInfo
        // empty but keeps every other field.
        return parameters.getProductPropertyWith(parameters.getListInfoOrNull())
    }
}
