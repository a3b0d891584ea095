/*
 * Supplies a serializer for lists of strings, created anew per invoke from the built-in String
 * serializer, via a no-argument function type.
 */
package de.galronia.app.domain.product.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer

class ProductStringListSerializerProvider4 : () -> KSerializer<List<String>> {
    override fun invoke(): KSerializer<List<String>> {
        return ListSerializer(String.serializer())
    }
}
