package app.collections.iterators

/**
 * Base for iterators over a buffer where each entry takes two slots, key then value.
 */
internal abstract class PersistentMapBaseIterator<K, V, out T>: Iterator<T> {
    // keys and values are stored alternately: key at an even index, its value right after it
    internal var buffer: Array<Any?> = MapNode.EMPTY.buffer

    internal var index: Int = 0
    internal var end: Int = 0

    /**
     * index and end count array slots, not entries, so both step by two per entry.
     */
    internal fun reset(end: Int, index: Int, buffer: Array<Any?>) {
        this.buffer = buffer
        this.end = end
        this.index = index
    }

    final override fun hasNext(): Boolean = index < end
}
