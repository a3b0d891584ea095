/*
 * Immutable pair of a preview image URL and a video URL, both required.
 */
package de.galronia.app.domain.product.model

data class ProductVideo(
    val previewImageUrl: String,
    val videoUrl: String
)
