/*
 * Gives environments identity by key alone: two instances are equal, and hash alike, whenever
 * their keys match, even across different concrete subclasses.
 */
package de.galronia.app.domain.dynamiccontent.model

abstract class DynamicContentEnvironment {
    abstract val key: String

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val convertedOther = (other as? DynamicContentEnvironment) ?: return false
        return this.key == convertedOther.key
    }

    override fun hashCode(): Int {
        return this.key.hashCode()
    }
}
