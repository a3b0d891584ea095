/*
 * Screen state for a TV show: headline text, an optional video and the product list. Because video
 * is nullable, consumers must handle its absence.
 */
package de.galronia.app.tvshow.model

import de.galronia.app.common.product.model.ProductItemUiModel

data class TvShowUiModel(
    val tvShowHeadlineUiModel: TvShowHeadlineUiModel,
    val video: Video?,
    val products: List<ProductItemUiModel>
) {
    /**
     * Each duration and position is stored twice, as raw milliseconds and as a ready-made label
     * string.
     */
    data class Video(
        val id: Long,
        val title: String,
        val previewImageUrl: String,
        val sourceUrl: String,
        val totalDurationMillis: Long,
        val totalDurationLabel: String,
        val currentPositionMillis: Long,
        val currentPositionLabel: String
    )
}
