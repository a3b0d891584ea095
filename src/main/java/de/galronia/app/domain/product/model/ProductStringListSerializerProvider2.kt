package de.galronia.app.domain.product.model

import Zq.L0_2
import Zq.f_2
import kotlinx.serialization.KSerializer

/**
 * Builds the same List<String> serializer as the other numbered providers.
 */
class ProductStringListSerializerProvider2 : () -> KSerializer<List<String>> {
    override fun invoke(): KSerializer<List<String>> {
        return f_2(L0_2.a)
    }
}
