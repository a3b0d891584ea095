/*
 * Models each section of the streams feed as a subtype of one sealed class, so code consuming the
 * feed list can match every case exhaustively. Sections that hold several entries keep them in an
 * ImmutableList.
 */
package de.galronia.app.zenvivel.feed.model

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import kotlinx.collections.immutable.ImmutableList

sealed class StreamsFeedItemUiModel {
    /**
     * The title and subtitle resources are nullable, and the feed mapper sets them only on the
     * first live show, leaving them null on the rest.
     */
    data class LiveShow(
        override val show: FeedShowUiModel.Live,
        val titleResId: Int?,
        val subtitleResId: Int?,
    ) : StreamsFeedItemUiModel(), WithShow

    data class PostCarouselItems(
        val postCarouselItemUiModels: ImmutableList<PostCarouselItemUiModel>,
    ) : StreamsFeedItemUiModel()

    data class UpcomingShowsCarouselItems(
        val shows: ImmutableList<FeedShowUiModel.Upcoming.Preview>,
    ) : StreamsFeedItemUiModel()

    /**
     * Unlike LiveShow, this section requires a title resource, one per recorded section.
     */
    data class RecordedShows(
        val shows: ImmutableList<FeedShowUiModel.Recorded>,
        val titleResId: Int,
    ) : StreamsFeedItemUiModel()

    data class CreatorSlider(
        val creatorSliderUiModel: ImmutableList<CreatorSliderUiModel>,
    ) : StreamsFeedItemUiModel()

    data class ProductSlider(
        val productItemUiModels: ImmutableList<ProductItemUiModel>
    ) : StreamsFeedItemUiModel()

    /**
     * Among these sections only LiveShow implements it, exposing the item's live show without
     * matching on its concrete type.
     */
    sealed interface WithShow {
        val show: FeedShowUiModel.Live
    }
}
