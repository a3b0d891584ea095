package de.galronia.app.domain.product.model

import Zq.H_2
import kotlinx.serialization.KSerializer

/**
 * Passes the same name and constants as ProductStatusSerializerProvider.
 */
class VariantStatusSerializerProvider : () -> KSerializer<Product.Status> {
    override fun invoke(): KSerializer<Product.Status> {
        return H_2.a("de.galronia.app.domain.product.model.Product.Status", Product.Status.values())
    }
}
