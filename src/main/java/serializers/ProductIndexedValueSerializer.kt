/*
 * Serializes an IndexedValue of Product by copying its index and value into a serializable proxy
 * data class and encoding that proxy. Decoding reads the proxy back and rebuilds the IndexedValue
 * from its two fields.
 */
package serializers

import de.galronia.app.domain.product.model.Product
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ProductIndexedValueSerializer : KSerializer<IndexedValue<Product>> {

    /**
     * Takes the proxy's element layout but gives it the IndexedValues serial name, so the
     * descriptor matches the structure that serialize and deserialize write and read.
     */
    override val descriptor = SerialDescriptor("kotlin.collections.IndexedValues",
            SerializableIndexedProduct.serializer().descriptor)


    override fun deserialize(decoder: Decoder): IndexedValue<Product> {
        val proxy = decoder.decodeSerializableValue(SerializableIndexedProduct.serializer())
        return IndexedValue(proxy.index, proxy.product)
    }


    override fun serialize(encoder: Encoder, value: IndexedValue<Product>) {
        encoder.encodeSerializableValue(SerializableIndexedProduct.serializer(), SerializableIndexedProduct(value.index, value.value))
    }


    /**
     * The explicit serial name fixes the proxy's encoded type name, whatever Kotlin package this
     * class is in.
     */
    @Serializable
    @SerialName("de.galronia.app.domain.util.serializer.ProductIndexedValueSerializer.SerializableIndexedProduct")
    data class SerializableIndexedProduct(
            val index: Int,
            val product: Product
    )
}
