/*
 * Holds the position and totals for one page of paged results.
 */
package de.galronia.app.domain.post.model

data class Paging(
    val page: Int,
    val itemsPerPage: Int,
    val totalItems: Int,
    val totalPages: Int,
)
