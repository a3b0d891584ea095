/*
 * Turns the tracking data for products currently on screen into a ProductProperty for analytics.
 * List-level info comes from the list-info mapper and each product comes from the indexed product
 * mapper. The list info is looked up first and is optional, so a failed lookup still leaves the
 * product items to be reported.
 */
package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import app.mapper3.DefaultDispatcher
import tracking.mapper2.ProductListInfoMapper
import logging.Logger
import app.tracking.impression.VisibleProductsTrackingData

class VisibleProductsTrackingParametersAndPagePropertyTypeToProductPropertyMapper(
    private val indexedProductToProductPropertyItemMapper: IndexedProductToProductPropertyItemMapper,
    private val visibleProductsTrackingParametersAndPagePropertyTypeToListInfoMapper: ProductListInfoMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<VisibleProductsTrackingData, ProductProperty>(defaultDispatcher) {

    /**
     * The list info is fetched before branching on the parameter type, so the same nullable value
     * reaches the product-list branch whether or not the lookup succeeded.
     */
    override suspend fun mapItem(item: VisibleProductsTrackingData): ProductProperty {

        val listInfo = getListInfoOrNull(item)

        return when (val trackingParameters = item.trackingParameters) {
            is VisibleItemsTrackingParameters.WithProductInformation.ProductList -> {
                getProductPropertyWith(trackingParameters, listInfo)
            }
        }
    }

    /**
     * If the list-info mapper throws, the error is logged together with the item and null is
     * returned instead of passing the exception on to mapItem.
     */
    private suspend fun getListInfoOrNull(item: VisibleProductsTrackingData): ProductProperty.ListInfo? =
        runCatching { visibleProductsTrackingParametersAndPagePropertyTypeToListInfoMapper.map(item) }
            .onFailure {
                Logger.errorLogger.e(it, "Could not get ${ProductProperty.ListInfo::class.simpleName} from $item")
            }
            .getOrNull()

    /**
     * Builds the property with true as the first argument and null as the last. Items come from
     * mapValid over the products, with a callback that ignores both of its arguments.
     */
    private suspend fun getProductPropertyWith(
        trackingParameters: VisibleItemsTrackingParameters.WithProductInformation.ProductList,
        listInfo: ProductProperty.ListInfo?
    ) = ProductProperty(
        true,
        items = indexedProductToProductPropertyItemMapper.mapValid(trackingParameters.products) { _, _ -> },
        listInfo = listInfo,
        null
    )
}
