/*
 * Builds the tracking parameters for a product list shown alongside a TV show. The indexed
 * products and item count pass through unchanged, the list name comes from the injected
 * show-to-list-name mapper, and the type is always TV. The nested data class bundles the three
 * inputs into the single item that mapItem receives.
 */
package de.galronia.app.tvshow.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tvshow.model.TvShow
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineDispatcher

class IndexedProductsTrackingParametersMapper(
    val tvShowWithVideoInformationToTrackingListNameMapper: TvShowWithVideoInformationToTrackingListNameMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<
    IndexedProductsTrackingParametersMapper.IndexedProductsItemCountAndTvShowWithVideoInformation,
    VisibleItemsTrackingParameters.WithProductInformation.ProductList,
    >(defaultDispatcher) {

    /**
     * Only the list name is derived here. Each IndexedValue keeps the index the caller assigned,
     * so the reported positions are decided upstream.
     */
    override suspend fun mapItem(item: IndexedProductsItemCountAndTvShowWithVideoInformation): VisibleItemsTrackingParameters.WithProductInformation.ProductList {
        val indexedProducts = item.indexedProducts
        val itemCount = item.itemCount
        val tvShowWithVideoInformation = item.tvShowWithVideoInformation

        return VisibleItemsTrackingParameters.WithProductInformation.ProductList(
            products = indexedProducts,
            itemCount = itemCount,
            listName = tvShowWithVideoInformationToTrackingListNameMapper.map(tvShowWithVideoInformation),
            type = VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.TV,
        )
    }

    /**
     * Nothing ties itemCount to indexedProducts.size, so the two can differ, for example when only
     * some of a longer list is visible.
     */
    data class IndexedProductsItemCountAndTvShowWithVideoInformation(
        val indexedProducts: List<IndexedValue<Product>>,
        val itemCount: Int,
        val tvShowWithVideoInformation: TvShow.WithVideoInformation,
    )
}
