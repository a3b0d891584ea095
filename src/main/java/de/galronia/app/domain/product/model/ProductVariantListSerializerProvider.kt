package de.galronia.app.domain.product.model

import Zq.f_2
import kotlinx.serialization.KSerializer

/**
 * Built from Product.Variant's own serializer rather than a hand-written one.
 */
class ProductVariantListSerializerProvider : () -> KSerializer<List<Product.Variant>> {
    override fun invoke(): KSerializer<List<Product.Variant>> {
        return f_2(Product.Variant.serializer())
    }
}
