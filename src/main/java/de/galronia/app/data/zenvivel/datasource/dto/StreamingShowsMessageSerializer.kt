/*
 * Decodes a StreamingShowsMessage from JSON by checking which key the object holds, then handing
 * the whole object to the generated serializer of Connected or Update. Encoding goes the other
 * way, choosing the generated serializer from the runtime subtype. The descriptor declares no
 * elements.
 */
package de.galronia.app.data.zenvivel.datasource.dto

import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StreamingShowsMessageSerializer : KSerializer<StreamingShowsMessage> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("StreamingShows") {
        }

    override fun deserialize(decoder: Decoder): StreamingShowsMessage {
        // decodeJsonElement and decoder.json exist only on JsonDecoder, so any other format is
        // rejected here with IllegalArgumentException.
        require(decoder is JsonDecoder) { "This serializer can only be used with JSON" }

        // The whole element is read before the subtype is chosen; jsonObject throws
        // IllegalArgumentException if it is not an object, for example an array.
        val element =
            decoder.decodeJsonElement().jsonObject

        // The "type" key marks a typed message, the "action" key an update
        return when {
            // This check comes first, so an object holding both keys is decoded as Connected.
            element.containsKey("type") ->
                decoder.json.decodeFromJsonElement(
                    StreamingShowsMessage.Connected.serializer(),
                    element
                )
            element.containsKey("action") ->
                decoder.json.decodeFromJsonElement(
                    StreamingShowsMessage.Update.serializer(),
                    element
                )
            else -> throw SerializationException("Unknown StreamingShowsMessage type: $element")
        }
    }

    override fun serialize(encoder: Encoder, value: StreamingShowsMessage) {
        // Each branch writes the value through its subtype's own serializer, so the encoded object
        // carries no separate marker naming the subtype.
        when (value) {
            is StreamingShowsMessage.Connected -> encoder.encodeSerializableValue(
                StreamingShowsMessage.Connected.serializer(),
                value
            )

            is StreamingShowsMessage.Update -> encoder.encodeSerializableValue(
                StreamingShowsMessage.Update.serializer(),
                value
            )
        }
    }
}
