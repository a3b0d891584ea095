package de.galronia.app.domain.product.model

import Zq.f_2
import kotlinx.serialization.KSerializer

/**
 * Built from VariantDimension's serializer, not Product.Dimension's.
 */
class VariantDimensionListSerializerProvider : () -> KSerializer<List<VariantDimension>> {
    override fun invoke(): KSerializer<List<VariantDimension>> {
        return f_2(VariantDimension.serializer())
    }
}
