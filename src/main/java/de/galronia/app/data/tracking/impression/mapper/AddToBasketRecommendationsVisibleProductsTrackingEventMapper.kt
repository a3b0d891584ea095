/*
 * Turns add-to-basket recommendation visibility parameters into a "product_list_view" tracking
 * event in two steps. The parameters first become a product property, which is then flattened into
 * a key/value map. Entries whose value is null are dropped, so the event carries only non-null
 * parameters.
 */
package de.galronia.app.data.tracking.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters
import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.mapper5.ProductPropertiesMapper

internal class AddToBasketRecommendationsVisibleProductsTrackingEventMapper(
    private val addToBasketRecommendationsVisibleProductsTrackingParametersToProductPropertyMapper: AddToBasketRecommendationsVisibleProductsTrackingParametersToProductPropertyMapper,
    private val productPropertyToMapMapper: ProductPropertiesMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<AddToBasketRecommendationsVisibleProductsTrackingParameters, TrackingEvent>(
    defaultDispatcher
) {
    override suspend fun mapItem(entity: AddToBasketRecommendationsVisibleProductsTrackingParameters): TrackingEvent {
        val productProperty = addToBasketRecommendationsVisibleProductsTrackingParametersToProductPropertyMapper.map(entity)
        val properties = productPropertyToMapMapper.map(productProperty)
        // The !! cannot throw here because filterValues has already removed every null value.
        return TrackingEvent(
            name = "product_list_view",
            params = properties.filterValues { it != null }.mapValues { it.value!! }
        )
    }
}
