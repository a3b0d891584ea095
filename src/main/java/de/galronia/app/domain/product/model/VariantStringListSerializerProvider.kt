package de.galronia.app.domain.product.model

import Zq.L0_2
import Zq.f_2
import kotlinx.serialization.KSerializer

/**
 * Same List<String> construction as the ProductStringListSerializerProvider classes.
 */
class VariantStringListSerializerProvider : () -> KSerializer<List<String>> {
    override fun invoke(): KSerializer<List<String>> {
        return f_2(L0_2.a)
    }
}
