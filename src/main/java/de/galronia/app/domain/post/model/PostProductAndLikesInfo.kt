/*
 * Joins a post with its products and likes, either of which may be null.
 */
package de.galronia.app.domain.post.model

import de.galronia.app.domain.product.model.Product

data class PostProductAndLikesInfo(
    val post: Post,
    val products: List<Product>?,
    val likes: PostLikes?
)
