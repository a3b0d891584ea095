/*
 * Immutable category row whose parentId is null when no parent is set.
 */
package category.database

import schema.SchemaElement

@SchemaElement
data class OldCategoryEntity(
    val id: Long,
    val name: String,
    val parentId: Long?,
    val hasChildren: Boolean,
)
