/*
 * Builds a serializer for lists of Product.Variant on each call from the variant's own element
 * serializer.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer

class ProductVariantListSerializerProvider : () -> KSerializer<List<Product.Variant>> {
    override fun invoke(): KSerializer<List<Product.Variant>> {
        return ListSerializer(Product.Variant.serializer())
    }
}
