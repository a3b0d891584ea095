/*
 * Reads a key and the value after it on each step, and wraps both together with the
 * PersistentMapBuilder they came from.
 */
package app.collections.iterators

internal class PersistentMapMutableEntryIterator<K, V>(internal val map: PersistentMapBuilder<K, V>): PersistentMapBaseIterator<K, V, CheckoutParameterToCheckoutRequestBodyMapper<K, V>>() {
    override fun next(): CheckoutParameterToCheckoutRequestBodyMapper<K, V> {
        return CheckoutParameterToCheckoutRequestBodyMapper(map, buffer[index++] as K, buffer[index++] as V)
    }
}
