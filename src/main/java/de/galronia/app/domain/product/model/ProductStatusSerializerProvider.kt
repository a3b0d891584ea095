package de.galronia.app.domain.product.model

import kotlinx.serialization.KSerializer

/**
 * Hands out Product.Status's own serializer from a no-argument function object.
 */
class ProductStatusSerializerProvider : () -> KSerializer<Product.Status> {
    override fun invoke(): KSerializer<Product.Status> {
        return Product.Status.serializer()
    }
}
