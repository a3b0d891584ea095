/*
 * Reads the delivery time message of the selected variant into the detail screen model. It returns
 * null when the variant has no delivery time or its message is null, so no delivery section is
 * built.
 */
package productmapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.presentation.productdetail.ProductDetailAction2.Load.ProductLoad
import de.galronia.app.product.detail.model.ProductDetailUiModel
import app.mapper3.DefaultDispatcher
import app.productdetail.state.findSelectedVariant

class DeliveryTimeMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<ProductLoad, ProductDetailUiModel.DeliveryTime?>(defaultDispatcher) {

    override suspend fun mapItem(item: ProductLoad): ProductDetailUiModel.DeliveryTime? {
        val selectedVariant = item.findSelectedVariant()
        return selectedVariant.deliveryTime?.message?.let { deliveryText ->
            ProductDetailUiModel.DeliveryTime(deliveryText)
        }
    }
}
