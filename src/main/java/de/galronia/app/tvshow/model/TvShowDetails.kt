/*
 * Pairs a show that carries video information with the product items listed for it, as one
 * immutable value.
 */
package de.galronia.app.tvshow.model

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.tvshow.model.TvShow

data class TvShowDetails(
    val showVideoInformation: TvShow.WithVideoInformation,
    val products: List<ProductItemUiModel>
)
