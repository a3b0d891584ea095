/*
 * Builds the list info for products shown together with a post. The list name comes from mapping
 * the post's tracking info, and the list type is always POST.
 */
package de.galronia.app.data.tracking.impression.mapper.withpostinformation

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.post.mapper.PostTrackingInfoToListNameMapper
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import app.mapper3.DefaultDispatcher

internal class VisibleProductsWithPostInformationTrackingParametersToListInfoMapper(
    private val postTrackingInfoToListNameMapper: PostTrackingInfoToListNameMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<VisibleItemsTrackingParameters.ProductsWithPostInformation, ProductProperty.ListInfo>(
    defaultDispatcher
) {

    override suspend fun mapItem(source: VisibleItemsTrackingParameters.ProductsWithPostInformation): ProductProperty.ListInfo {
        // Here itemsCount is the total product count of the post, whereas the search mapper fills
        // the same field with the item's position.
        return ProductProperty.ListInfo(
            name = postTrackingInfoToListNameMapper.map(source.postTrackingInfo),
            listType = ProductProperty.ListType.POST,
            itemsCount = source.totalProductsCount,
            filters = null
        )
    }
}
