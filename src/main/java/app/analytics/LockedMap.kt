/*
 * Pairs an insertion-ordered string-keyed map with a separate lock object; the map itself does no
 * locking.
 */
package app.analytics

import java.util.LinkedHashMap

class LockedMap {
    val lock = Any()
    val map = LinkedHashMap<String, Any>()
}
