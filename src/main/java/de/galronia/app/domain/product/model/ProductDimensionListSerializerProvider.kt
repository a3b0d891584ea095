/*
 * Builds a kotlinx serializer for lists of Product.Dimension on each call by wrapping that type's
 * element serializer.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer

class ProductDimensionListSerializerProvider : () -> KSerializer<List<Product.Dimension>> {
    override fun invoke(): KSerializer<List<Product.Dimension>> {
        return ListSerializer(Product.Dimension.serializer())
    }
}
