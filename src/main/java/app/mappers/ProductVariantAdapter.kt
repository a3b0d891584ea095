/*
 * Adapts ProductVariant values to BaseBadgeMapper's hooks, where isSoldOut and isRenreZo are both
 * true whenever the variant lacks free shipping.
 */
package app.mappers

import app.mapper3.DefaultDispatcher
import app.product.badge.BaseBadgeMapper
import de.galronia.search.search.domain.model.ProductVariant

internal class ProductVariantAdapter(defaultDispatcher: DefaultDispatcher) : BaseBadgeMapper(
    defaultDispatcher
) {

    /**
     * The cast throws ClassCastException for any model that is not a ProductVariant.
     */
    override fun isSoldOut(model: Any) = !(model as ProductVariant).variant.isFreeShipping

    override fun isRenreZo(model: Any) = !(model as ProductVariant).variant.isFreeShipping

    override fun getSalesDriverLabel(model: Any) = (model as ProductVariant).salesDriver
}
