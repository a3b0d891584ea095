/*
 * Keeps instance factories in a map keyed by type, qualifier and scope, plus ordered sets for
 * scopes and eagerly created caches. Equality and hashing rest only on a random uuid drawn per
 * registry.
 */
package di

import instance.InstanceFactory
import instance.LazyCache
import keys.format
import qualifier.ScopeKey
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class InstanceRegistry(ignored: Int) {
    val uuid = Uuid.random().toString()
    val _instances = LinkedHashMap<String, InstanceFactory<*>>()
    val _scopes = LinkedHashSet<ScopeKey>()
    val createdAtStart = LinkedHashSet<LazyCache<*>>()
    val entries = ArrayList<Any?>()

    constructor() : this(0)

    fun register(instanceFactory: InstanceFactory<*>) {
        val definition = instanceFactory.definition
        // For a factory with no qualifier the middle part is empty, giving "type::scope". A later
        // factory with the same key replaces the earlier one.
        val key = "${definition.type.format()}:${definition.qualifier?.value ?: ""}:${definition.scopeKey}"
        _instances[key] = instanceFactory
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstanceRegistry) return false

        // Two registries are equal only when they share one uuid string.
        return uuid == other.uuid
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
