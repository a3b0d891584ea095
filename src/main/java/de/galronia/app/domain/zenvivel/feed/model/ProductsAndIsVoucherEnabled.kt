/*
 * Pairs a product list with a flag that says whether vouchers are enabled.
 */
package de.galronia.app.domain.zenvivel.feed.model

import de.galronia.app.domain.product.model.Product

data class ProductsAndIsVoucherEnabled(
    val products: List<Product>,
    val isVoucherEnabled: Boolean
)
