/*
 * Describes a request for one page of posts, optionally limited to one creator and anchored at an
 * initial post.
 */
package de.galronia.app.domain.post.model

data class PostsByPageRequest(
    val page: Int,
    val creatorId: String?,
    val initialPostId: String? = null,
    val pageSize: Int = PAGE_SIZE,
) {
    override fun toString(): String {
        return "PostsByPageRequest(page=$page, creatorId=$creatorId, initialPostId=$initialPostId, pageSize=$pageSize)"
    }

    companion object {
        /**
         * Used as the page size when a caller leaves pageSize out.
         */
        private const val PAGE_SIZE = 5
    }
}
