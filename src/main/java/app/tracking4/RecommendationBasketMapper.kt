package app.tracking4

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import de.galronia.app.presentation.productdetail.ProductDetailAction2

class RecommendationBasketMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<ProductDetailAction2.Load.ProductLoad, RecommendationTrackingInformation.Basket>(
    defaultDispatcher
) {

    override suspend fun mapItem(item: ProductDetailAction2.Load.ProductLoad): RecommendationTrackingInformation.Basket {
        // The product's base SKU is sent as a string, with the quantity put in the basket.
        return RecommendationTrackingInformation.Basket(item.product.sku.baseSku.toString(), item.productStateInfo.itemQuantity.quantity)
    }
}
