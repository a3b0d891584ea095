/*
 * Builds the list info attached to product list view tracking from one ProductListView, deriving a
 * list type first and then a list name from the view paired with that type.
 */
package de.galronia.app.data.tracking.view.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.view.model.ProductListView
import kotlinx.coroutines.CoroutineDispatcher
import tracking.productlist.ProductListTrackingMapper
import tracking.productlist.ProductListViewToListTypeMapper

internal class ProductListViewTrackingParametersToListInfoMapper(
    private val productListViewTrackingParametersToListTypeMapper: ProductListViewToListTypeMapper,
    private val productListViewTrackingParametersAndPropertyListTypeToListNameMapper: ProductListTrackingMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<ProductListView, ProductProperty.ListInfo>(defaultDispatcher) {
  override suspend fun mapItem(item: ProductListView): ProductProperty.ListInfo =
      with(item) {
        // The type is computed once and reused for the name lookup and the stored listType, so
        // both always agree.
        val listType = productListViewTrackingParametersToListTypeMapper.map(this)
        // itemsCount is copied from the view's itemCount, and filters is always null here.
        ProductProperty.ListInfo(
            name =
                productListViewTrackingParametersAndPropertyListTypeToListNameMapper.map(
                    ProductListTrackingMapper.ProductListViewTrackingParametersAndPropertyListType(this, listType)),
            listType = listType,
            itemsCount = itemCount,
            filters = null)
      }
}
