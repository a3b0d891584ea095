package de.galronia.app.data.zenvivel.datasource.dto

import Wr.i_2
import Zr.f_2
import Zr.g_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Chooses the subtype by which keys the JSON object holds.
 */
internal object StreamingShowsMessageSerializer : KSerializer<StreamingShowsMessage> {

    override val descriptor: SerialDescriptor =
        i_2.c("StreamingShows", emptyArray()) {
        }

    override fun deserialize(decoder: Decoder): StreamingShowsMessage {
        // Any other decoder fails here with IllegalArgumentException before any input is read.
        require(decoder is f_2) { "This serializer can only be used with JSON" }

        val element =
            g_2
                .g(decoder.g())

        // The "type" key marks a typed message, the "action" key an update
        return when {
            // Checked first, so an object holding both "type" and "action" decodes as Typed.
            element.containsKey("type") ->
                decoder.d().f(
                    StreamingShowsMessage.Typed.serializer(),
                    element
                )
            element.containsKey("action") ->
                decoder.d().f(
                    StreamingShowsMessage.Update.serializer(),
                    element
                )
            else -> throw SerializationException("Unknown StreamingShowsMessage type: $element")
        }
    }

    /**
     * Adds no marker field, so reading back relies on the subtype's own output holding "type" or
     * "action".
     */
    override fun serialize(encoder: Encoder, value: StreamingShowsMessage) {
        when (value) {
            is StreamingShowsMessage.Typed -> encoder.y(
                StreamingShowsMessage.Typed.serializer(),
                value
            )

            is StreamingShowsMessage.Update -> encoder.y(
                StreamingShowsMessage.Update.serializer(),
                value
            )
        }
    }
}
