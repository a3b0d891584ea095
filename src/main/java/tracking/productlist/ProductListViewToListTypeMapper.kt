/*
 * Maps each ProductListView subtype to a fixed ProductProperty.ListType, one value per branch. Its
 * output has the type that ProductListTrackingMapper takes as propertyListType.
 */
package tracking.productlist

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.view.model.ProductListView

internal class ProductListViewToListTypeMapper(
    dispatcher: DefaultDispatcher,
) : BaseMapper<ProductListView, ProductProperty.ListType>(dispatcher) {

    /**
     * DynamicContent is split into its Recommendations and RecentProducts subtypes because they
     * map to different list types, while EmptyBasketRecommendations shares RECOMMENDATION. This is
     * an exhaustive when expression, so any new subtype stops the code compiling until it is
     * mapped.
     */
    override suspend fun mapItem(item: ProductListView): ProductProperty.ListType =
        when (item) {
            is ProductListView.EmptyBasketRecommendations -> ProductProperty.ListType.RECOMMENDATION
            is ProductListView.ProductListTeaserStream -> ProductProperty.ListType.STREAM
            is ProductListView.CreatorProfile -> ProductProperty.ListType.CREATOR
            is ProductListView.DynamicContent.Recommendations -> ProductProperty.ListType.RECOMMENDATION
            is ProductListView.DynamicContent.RecentProducts -> ProductProperty.ListType.LAST_VIEWED
            is ProductListView.DynamicContentPromotionGrid -> ProductProperty.ListType.PROMOTION
        }
}
