/*
 * Lists every action the stream teaser screen reports, as one sealed type that a when can match
 * exhaustively. Actions without data are singleton data objects, and the others are data classes
 * that carry a show model, product click details or a visibility flag.
 */
package de.galronia.app.zenvivel.show.upcoming.model

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

sealed class StreamTeaserEvent {
    data object OnCloseClick : StreamTeaserEvent()
    data class OnFollowClick(val feedShowUiModel: FeedShowUiModel) : StreamTeaserEvent()
    data class OnCreatorInfoClick(val feedShowUiModel: FeedShowUiModel) : StreamTeaserEvent()
    data class OnProductItemClick(
        val streamId: String,
        val creatorId: String,
        val product: ProductItemUiModel,
        val position: Int,
        val itemCount: Int
    ) : StreamTeaserEvent()

    data object OnTryAgainClick : StreamTeaserEvent()
    /**
     * The flag defaults to true when no argument is given.
     */
    data class OnTeaserSwipeUpAnimationViewVisibilityChanged(
        val isSwipeUpAnimationViewVisible: Boolean = true
    ) : StreamTeaserEvent()

    data class OnLiveTeaserStreamClick(val streamTeaserUiModel: FeedShowUiModel) : StreamTeaserEvent()
}
