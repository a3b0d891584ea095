/*
 * Immutable pair of an integer count and a Float score, with no range enforced.
 */
package de.galronia.app.domain.product.model

data class RatingValues(
    val count: Int, val score: Float
)
