/*
 * Copies a product response supplier's name, address, email and website into
 * Product.ExtraResources.Supplier unchanged. No field is checked or formatted, so content passes
 * through as received.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.ProductResponse
import de.galronia.app.domain.product.model.Product
import app.mapper3.DefaultDispatcher

class SupplierMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ProductResponse.Supplier, Product.ExtraResources.Supplier>(defaultDispatcher) {
    override suspend fun mapItem(item: ProductResponse.Supplier) =
        Product.ExtraResources.Supplier(
            name = item.name,
            address = item.address,
            email = item.email,
            website = item.website,
        )
}
