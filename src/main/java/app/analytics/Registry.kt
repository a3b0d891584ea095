/*
 * Gives each instance its own LockedMap, while the companion's lock and insertion-ordered cache
 * are shared by all instances.
 */
package app.analytics

import java.util.LinkedHashMap

class Registry {
    val store = LockedMap()

    companion object {
        val lock = Any()
        val cache = LinkedHashMap<String, Any>()
    }
}
