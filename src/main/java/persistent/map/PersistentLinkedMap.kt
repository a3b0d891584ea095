/*
 * Map whose storage is a hash map from keys to Links wrappers. Lookups, containsKey and size go
 * straight to that map, and values come out through Links.value. The entries, keys and values
 * views are separate classes built around this instance.
 */
package persistent.map

class PersistentLinkedMap<K, V>(
    val ownership: Any?,
    val mutator: Any?,
    val hashMap: tr.d_2<K, Links<V>>,
) : kotlin.collections.d_2<K, V>(0), rr.f_2<K, V> {

    override fun b(): Set<Map.Entry<K, V>> = PersistentLinkedMapEntries(this)

    override fun c(): Set<K> = PersistentLinkedMapKeys(this)

    override fun containsKey(key: K): Boolean = hashMap.containsKey(key)

    override fun d(): Int = hashMap.size

    override fun e(): Collection<V> = PersistentLinkedMapValues(this)

    override fun get(key: K): V? = hashMap[key]?.value

    /**
     * Identity, type and size are checked first so that mismatches return before any element
     * comparison. For the known map types the backing structures are compared with a predicate. It
     * compares Links values on both sides, or a Links value against a plain value. Any other map
     * falls back to the superclass equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Map<*, *>) {
            return false
        }
        if (d() != other.size) {
            return false
        }
        return when (other) {
            is PersistentLinkedMap<*, *> ->
                hashMap.v.g(other.hashMap.v) { a, b -> a.value == b.value }
            is PersistentLinkedMapBuilder<*, *> ->
                hashMap.v.g(other.hashMapBuilder.i) { a, b -> a.value == b.value }
            is tr.d_2<*, *> ->
                hashMap.v.g(other.v) { a, b -> a.value == b }
            is tr.f_2<*, *> ->
                hashMap.v.g(other.i) { a, b -> a.value == b }
            else -> super.equals(other)
        }
    }

    companion object {
        /**
         * The cast only changes the static type; generics are erased, so it is not checked at
         * runtime.
         */
        @Suppress("UNCHECKED_CAST")
        val EMPTY: PersistentLinkedMap<Any?, Any?> =
            PersistentLinkedMap(wr.b_2.a, wr.b_2.a, tr.d_2.x as tr.d_2<Any?, Links<Any?>>)
    }
}
