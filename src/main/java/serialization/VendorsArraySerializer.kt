/*
 * Reads and writes a vendors value whose shape is known only at runtime, choosing the form by type
 * check when writing and by trial when reading.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Vendors are encoded either as a single Int or as a list of Ints.
public class VendorsArraySerializer : KSerializer<Any> {

    /**
     * The descriptor is Int's even when a list is written.
     */
    override val descriptor: SerialDescriptor = Int.serializer().descriptor

    override public fun serialize(encoder: Encoder, value: Any) {
        when {
            value is Int -> {
                encoder.encodeSerializableValue(Int.serializer(), value)
            }

            value is List<*> -> {
                // Elements are assumed to be Int without checking. Any other value type throws.
                @Suppress("UNCHECKED_CAST")
                encoder.encodeSerializableValue(ListSerializer(Int.serializer()), value as List<Int>)
            }

            else -> throw IllegalStateException("Unexpected vendors array serialization")
        }
    }

    override public fun deserialize(decoder: Decoder): Any {
        // Any failure decoding a single Int, whatever its cause, falls through to decoding a list.
        val vint: Result<Int> = runCatching { decoder.decodeInt() }
        if (vint.isSuccess) {
            return vint.getOrThrow()
        } else {
            return decoder.decodeSerializableValue(ListSerializer(Int.serializer()))
        }
    }
}
