package app.tracking4

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import de.galronia.app.presentation.productdetail.ProductDetailAction2

class RecommendationBasketMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<ProductDetailAction2.Load.ProductLoad, RecommendationTrackingInformation.Basket>(
    defaultDispatcher
) {

    override suspend fun mapItem(item: ProductDetailAction2.Load.ProductLoad): RecommendationTrackingInformation.Basket {
        // The product id is sent as a string, and the tracking source is passed through unchanged.
        return RecommendationTrackingInformation.Basket(item.product.id.toString(), item.productStateInfo.trackingSource)
    }
}
