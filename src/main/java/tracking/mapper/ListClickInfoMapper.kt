/*
 * Turns a search-results product tracking parameter into list info for a list click: a list type
 * chosen by the product's subtype and a pipe-separated list name starting with "catalog" and the
 * type value, followed by parts specific to the subtype.
 */
package tracking.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import app.mapper3.DefaultDispatcher

class ListClickInfoMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<ListClickTrackingParameters.SearchResultsProduct, ListInfo>(dispatcher) {

    override suspend fun mapItem(item: ListClickTrackingParameters.SearchResultsProduct): ListInfo {
        // The list type depends only on the top-level subtype, so Explicit and Suggestion searches
        // both map to SEARCH.
        val type = when (item) {
            is ListClickTrackingParameters.SearchResultsProduct.Campaign -> ProductProperty.ListType.CAMPAIGN
            is ListClickTrackingParameters.SearchResultsProduct.Category -> ProductProperty.ListType.CATEGORY
            is ListClickTrackingParameters.SearchResultsProduct.Search -> ProductProperty.ListType.SEARCH
        }
        val listInfo = buildString {
            append("catalog")
            append(" | ")
            append(type.value)
            // Category keeps only the first path segment, lowercased: "Shoes/Boots" gives " |
            // shoes"; split always returns at least one element, so an empty path adds " | "
            // without failing.
            append(
                when (item) {
                    is ListClickTrackingParameters.SearchResultsProduct.Campaign -> {
                        " | ${item.label}"
                    }

                    is ListClickTrackingParameters.SearchResultsProduct.Category -> {
                        " | ${item.category.categoryPath.split("/").first().lowercase()}"
                    }

                    is ListClickTrackingParameters.SearchResultsProduct.Search.Explicit -> {
                        // An explicit search adds the sort value and, only when variant is
                        // non-null, the lowercased variant.
                        buildString {
                            append(" | ")
                            append(item.sort.value)
                            item.variant?.let {
                                append(" | ")
                                append(it.lowercase())
                            }
                        }
                    }

                    is ListClickTrackingParameters.SearchResultsProduct.Search.Suggestion -> {
                        // A suggestion adds the sort value, the lowercased name of its type, and
                        // the lowercased variantMetaData when present.
                        buildString {
                            append(" | ")
                            append(item.sort.value)
                            append(" | ")
                            append(item.type.name.lowercase())
                            item.variantMetaData?.let {
                                append(" | ")
                                append(it.lowercase())
                            }
                        }
                    }
                }
            )
        }
        // listType repeats the type value that also forms the second segment of the list name.
        return ListInfo(
            listName = listInfo,
            listType = type.value
        )
    }
}
