/*
 * Despite the variant name, this returns the serializer of Product.Status itself.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.KSerializer

class VariantStatusSerializerProvider : () -> KSerializer<Product.Status> {
    override fun invoke(): KSerializer<Product.Status> {
        return Product.Status.serializer()
    }
}
