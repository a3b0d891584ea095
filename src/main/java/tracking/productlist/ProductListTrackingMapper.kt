/*
 * Builds a tracking list name for a product list view. The name depends on the view's subtype and
 * on a ProductProperty.ListType supplied with it in one wrapper object. The injected dispatcher is
 * only passed on to BaseMapper.
 */
package tracking.productlist

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.view.model.ProductListView

internal class ProductListTrackingMapper(
    dispatcher: DefaultDispatcher,
) : BaseMapper<ProductListTrackingMapper.ProductListViewTrackingParametersAndPropertyListType, String>(dispatcher) {

    override suspend fun mapItem(
        item: ProductListViewTrackingParametersAndPropertyListType
    ): String = with(item) {
        // This when is an expression without else, so every ProductListView subtype needs a branch
        // or the code does not compile. Only the EmptyBasketRecommendations, DynamicContent and
        // DynamicContentPromotionGrid branches use the list type. For example, a list type value
        // "A" with listName "B" gives "A | B", and EmptyBasketRecommendations gives "A | empty
        // cart".
        when (productListView) {
            is ProductListView.EmptyBasketRecommendations -> "${propertyListType.value} | empty cart"
            is ProductListView.ProductListTeaserStream -> "stream_teaser_view"
            is ProductListView.CreatorProfile -> "creator | %s".format(productListView.creatorName)
            is ProductListView.DynamicContent -> "%s | %s".format(propertyListType.value, productListView.listName)
            is ProductListView.DynamicContentPromotionGrid -> "${propertyListType.value} | ${productListView.listName}"
        }
    }

    /**
     * Wraps both inputs so they fit BaseMapper's single input type parameter.
     */
    internal data class ProductListViewTrackingParametersAndPropertyListType(
        val productListView: ProductListView,
        val propertyListType: ProductProperty.ListType,
    )
}
