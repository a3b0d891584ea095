/*
 * Yields only values, reading the slot after each key and moving two on.
 */
package app.collections.iterators

internal class PersistentMapValuesIterator<K, V>: PersistentMapBaseIterator<K, V, V>() {
    override fun next(): V {
        return buffer[index + 1].also { index += 2 } as V
    }
}
