/*
 * Bundles one page of posts with the paging data that describes it.
 */
package de.galronia.app.domain.post.model

data class PostPage(
    val paging: Paging,
    val posts: List<Post>,
)
