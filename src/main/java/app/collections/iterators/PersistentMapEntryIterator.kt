/*
 * Reads the key at the current index and the value after it, wraps both, and moves two slots on.
 */
package app.collections.iterators

internal class PersistentMapEntryIterator<K, V>: PersistentMapBaseIterator<K, V, BaseUrlAndOrderItemResponseToOrderItemMapper<K, V>>() {
    override fun next(): BaseUrlAndOrderItemResponseToOrderItemMapper<K, V> {
        return BaseUrlAndOrderItemResponseToOrderItemMapper(buffer[index++] as K, buffer[index++] as V)
    }
}
