/*
 * Builds a serializer for the sealed Product.Dimension type that switches between its Color and
 * Standard subclasses.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.KSerializer

class ProductDimensionSealedSerializerProvider : () -> KSerializer<Product.Dimension> {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): KSerializer<Product.Dimension> {
        // Subclasses and their serializers are paired by array position, so both arrays must keep
        // the same order and length.
        return SealedClassSerializer(
            "de.galronia.app.domain.product.model.Product.Dimension",
            Product.Dimension::class,
            arrayOf(Product.Dimension.Color::class, Product.Dimension.Standard::class),
            arrayOf(Product.Dimension.Color.serializer(), Product.Dimension.Standard.serializer()),
        )
    }
}
