/*
 * Builds a list serializer for VariantDimension on each invoke by wrapping the element serializer
 * that VariantDimension provides.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer

class VariantDimensionListSerializerProvider : () -> KSerializer<List<VariantDimension>> {
    override fun invoke(): KSerializer<List<VariantDimension>> {
        return ListSerializer(VariantDimension.serializer())
    }
}
