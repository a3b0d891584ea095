/*
 * A mutable map entry whose value is read from its current Links; setValue writes a replacement
 * back into the backing map.
 */
package persistent.map

import tr.b_2

class MutableLinksEntry<K, V>(
    val map: MutableMap<K, Links<V>>,
    key: K,
    links: Links<V>,
) : b_2<K, V>(key, links.value), MutableMap.MutableEntry<K, V> {
    var links = links

    override val value: V
        get() = links.value

    override fun setValue(newValue: V): V {
        val oldValue = links.value
        // Links cannot be changed in place, so a new one keeps prev and next and swaps only the
        // value.
        links = Links(newValue, links.prev, links.next)
        map[d] = links
        return oldValue
    }
}
