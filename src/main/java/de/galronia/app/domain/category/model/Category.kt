/*
 * Models a category as either a top-level Root or a Default that records its parent id. Both share
 * id, path, name, child flag and parent id through this sealed base. Only Root carries the kotlinx
 * serialization annotation, while both are java.io.Serializable through the base.
 */
package de.galronia.app.domain.category.model

import java.io.Serializable

import kotlinx.serialization.Serializable as KSerializable

sealed class Category : Serializable {
    abstract val id: Long
    abstract val categoryPath: String
    abstract val name: String
    abstract val hasChildren: Boolean
    abstract val parentId: Long?

    companion object

    @KSerializable
    data class Root(
        override val id: Long,
        override val categoryPath: String,
        override val name: String,
        override val hasChildren: Boolean
    ) : Category() {
        // Kept out of equals, hashCode and toString, but still serialized as an optional field
        override var parentId: Long? = null
    }

    /**
     * parentId is nullable here too, so a null parent alone does not mark a category as Root; only
     * the subtype does.
     */
    data class Default(
        override val id: Long,
        override val parentId: Long?,
        override val categoryPath: String,
        override val name: String,
        override val hasChildren: Boolean
    ) : Category() {
        // Hashed and printed with parentId last, unlike the constructor order
        override fun hashCode(): Int {
            // Combines the same five fields that the generated equals compares, so equal Defaults
            // always hash alike.
            var result = id.hashCode()
            result = 31 * result + categoryPath.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + hasChildren.hashCode()
            // A null parentId contributes 0, so a Default with no parent hashes as if its parent
            // term were zero.
            result = 31 * result + (parentId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Default(id=$id, categoryPath=$categoryPath, name=$name, hasChildren=$hasChildren, parentId=$parentId)"
    }
}
