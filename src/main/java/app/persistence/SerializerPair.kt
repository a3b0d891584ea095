/*
 * Bundles a given serializer and deserializer into one SerializerProvider.
 */
package app.persistence

internal open class SerializerPair<T>(
    final override val serializer: Serializer<T>,
    final override val deserializer: Deserializer<T>,
) : SerializerProvider<T>
