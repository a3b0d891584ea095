/*
 * Supplies BaseBadgeMapper with a product's badge flags. Both isSoldOut and isRenreZo are true
 * exactly for SOLD_OUT status. Free shipping is not overridden and is left to BaseBadgeMapper.
 */
package productmapper

import app.product.badge.BaseBadgeMapper
import de.galronia.app.domain.product.model.Product
import app.mapper3.DefaultDispatcher

class ProductPurchaseFlags(
    defaultDispatcher: DefaultDispatcher,
) : BaseBadgeMapper<Product>(defaultDispatcher) {
    override fun isSoldOut(item: Product): Boolean = item.status == Product.Status.SOLD_OUT
    override fun isRenreZo(item: Product): Boolean = item.status == Product.Status.SOLD_OUT
    override fun getSalesDriverLabel(item: Product): String? = item.salesDriver?.name
}
