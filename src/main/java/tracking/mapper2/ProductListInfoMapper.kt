/*
 * Derives product list tracking info from visible product tracking data. It picks a list type from
 * the product list type, then builds a name of parts joined by " | ": an optional page prefix, the
 * type label, an optional streams overview marker, the list name and an optional suffix.
 */
package tracking.mapper2

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import app.mapper3.DefaultDispatcher
import kotlin.NoWhenBranchMatchedException
import app.tracking.impression.VisibleProductsTrackingData

class ProductListInfoMapper(dispatcherProvider: DefaultDispatcher) :
    BaseMapper<VisibleProductsTrackingData, ProductProperty.ListInfo>(dispatcherProvider) {

    override suspend fun mapItem(item: VisibleProductsTrackingData): ProductProperty.ListInfo {
        val productList = when (val trackingParameters = item.trackingParameters) {
            is VisibleItemsTrackingParameters.WithProductInformation.ProductList -> trackingParameters
        }
        val pagePropertyType = item.pagePropertyType
        val type = productList.type
        // The list type is chosen by the position of the product list type in its enum.
        val listType = when (type.ordinal) {
            // Ordinals outside 0 to 11 throw, so adding or reordering enum entries changes this
            // mapping.
            0, 1, 2, 3, 4 -> ProductProperty.ListType.RECOMMENDATION
            5 -> ProductProperty.ListType.PROMOTION
            6, 9, 10 -> ProductProperty.ListType.STREAM
            7, 8 -> ProductProperty.ListType.TV
            11 -> ProductProperty.ListType.LAST_VIEWED
            else -> throw NoWhenBranchMatchedException()
        }
        // The list's item count is passed as the position.
        val position = productList.itemCount
        val sb = StringBuilder()
        // The page prefix is added only for promotion lists that have a page property type.
        val str: String? = if (pagePropertyType != null && listType == ProductProperty.ListType.PROMOTION) {
            pagePropertyType.value + " | "
        } else {
            null
        }
        if (str != null) {
            sb.append(str)
        }
        sb.append(
            when (listType) {
                // Recommendation lists use the literal label "recommendation"; other types use
                // their enum value.
                ProductProperty.ListType.RECOMMENDATION -> "recommendation"
                else -> listType.value
            }
        )
        if (type == VisibleItemsTrackingParameters.WithProductInformation.ProductList.Type.STREAM_OVERVIEW) {
            sb.append(" | streams_overview")
        }
        sb.append(" | ")
        sb.append(productList.listName)
        when (type.ordinal) {
            9 -> {
                sb.append(" | ")
                sb.append("highlighted")
            }
            10 -> {
                sb.append(" | ")
                sb.append("product drawer")
            }
        }
        // E.g. a list named Top with type ordinal 0 yields "recommendation | Top".
        val name = sb.toString()
        return ProductProperty.ListInfo(name, listType, position, null)
    }
}
