/*
 * Yields only keys, reading each even slot and skipping its value.
 */
package app.collections.iterators

internal class PersistentMapKeysIterator<K, V>: PersistentMapBaseIterator<K, V, K>() {
    override fun next(): K {
        return buffer[index].also { index += 2 } as K
    }
}
