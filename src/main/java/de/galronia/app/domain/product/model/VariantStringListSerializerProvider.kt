/*
 * Builds a serializer for variant string lists on each call by wrapping the built-in String
 * serializer, as a no-argument function.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer

class VariantStringListSerializerProvider : () -> KSerializer<List<String>> {
    override fun invoke(): KSerializer<List<String>> {
        return ListSerializer(String.serializer())
    }
}
