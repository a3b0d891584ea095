/*
 * Serializes a Date as a primitive Long of epoch milliseconds and rebuilds the Date from that
 * number.
 */
package app.tracking.common

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DateSerializer : KSerializer<Date> {
    /**
     * Declared as LONG, so formats write a bare number, not a nested object.
     */
    private val DESCRIPTOR: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "Date",
        kind = PrimitiveKind.LONG
    )

    override val descriptor: SerialDescriptor get() = DESCRIPTOR

    override fun deserialize(decoder: Decoder): Date {
        // The number is read as milliseconds since the epoch, the same value serialize writes from
        // Date.time.
        val value = decoder.decodeLong()
        return Date(value)
    }

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeLong(value.time)
    }
}
