/*
 * Immutable record of an optional id, a name, a count and an update-time string.
 */
package app.category.data

data class CategoryInterestEntity(val id: Int?, val name: String, val count: Int, val updatedAt: String)
