// Stand-in for the Airship SDK's com.urbanairship.contacts.Contact (urbanairship-core, not served by
// Maven Central). Keeps the named user, attributes and subscription lists in memory; nothing is
// sent. A new install has no named user and no subscriptions.
package com.urbanairship.contacts

class Contact {
    @Volatile
    var namedUserId: String? = null
        private set

    private val attributes = LinkedHashMap<String, Any>()
    private val subscriptions = LinkedHashMap<String, MutableSet<Scope>>()

    fun identify(externalId: String) {
        if (namedUserId != externalId) {
            synchronized(this) { attributes.clear(); subscriptions.clear() }
        }
        namedUserId = externalId
    }

    /** Forgets the named user and everything kept for it. */
    fun reset() {
        namedUserId = null
        synchronized(this) { attributes.clear(); subscriptions.clear() }
    }

    fun editAttributes(): AttributeEditor = AttributeEditor()

    fun editSubscriptionLists(): ScopedSubscriptionListEditor = ScopedSubscriptionListEditor()

    /**
     * The lists are read back from this object's memory, unlike the SDK, whose
     * fetchSubscriptionLists asks the Airship service.
     */
    suspend fun fetchSubscriptionLists(): Result<Map<String, Set<Scope>>> =
        Result.success(synchronized(this) { subscriptions.mapValues { it.value.toSet() } })

    inner class AttributeEditor internal constructor() {
        private val changes = ArrayList<Pair<String, Any?>>()
        fun setAttribute(key: String, value: String) = apply { changes += key to value }
        fun setAttribute(key: String, value: Int) = apply { changes += key to value }
        fun setAttribute(key: String, value: Long) = apply { changes += key to value }
        fun setAttribute(key: String, value: Double) = apply { changes += key to value }
        fun setAttribute(key: String, value: Boolean) = apply { changes += key to value }
        fun setAttribute(key: String, value: java.util.Date) = apply { changes += key to value }
        fun removeAttribute(key: String) = apply { changes += key to null }
        fun apply() = synchronized(this@Contact) {
            changes.forEach { (key, value) -> if (value == null) attributes.remove(key) else attributes[key] = value }
        }
    }

    inner class ScopedSubscriptionListEditor internal constructor() {
        private val changes = ArrayList<Triple<String, Scope, Boolean>>()
        fun subscribe(listId: String, scope: Scope) = apply { changes += Triple(listId, scope, true) }
        fun unsubscribe(listId: String, scope: Scope) = apply { changes += Triple(listId, scope, false) }
        fun apply() = synchronized(this@Contact) {
            changes.forEach { (id, scope, on) ->
                if (on) subscriptions.getOrPut(id) { LinkedHashSet() }.add(scope)
                else subscriptions[id]?.let { it.remove(scope); if (it.isEmpty()) subscriptions.remove(id) }
            }
        }
    }
}
