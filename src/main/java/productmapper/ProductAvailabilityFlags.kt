/*
 * Supplies BaseBadgeMapper with a product's badge flags. Sold out holds only for SOLD_OUT status,
 * free shipping comes from the product, the label is the sales driver's name, and isRenreZo is
 * always false.
 */
package productmapper

import app.product.badge.BaseBadgeMapper
import de.galronia.app.domain.product.model.Product
import app.mapper3.DefaultDispatcher

class ProductAvailabilityFlags(
    defaultDispatcher: DefaultDispatcher,
) : BaseBadgeMapper<Product>(defaultDispatcher) {
    override fun isSoldOut(item: Product): Boolean = item.status == Product.Status.SOLD_OUT
    override fun isRenreZo(item: Product): Boolean = false
    override fun isFreeShipping(item: Product): Boolean = item.hasFreeShipping
    override fun getSalesDriverLabel(item: Product): String? = item.salesDriver?.name
}
