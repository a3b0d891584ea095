/*
 * Adds one lazy-list item for each streams-feed entry and picks the composable from the entry's
 * type: post carousel, live show, recorded-show row, product slider, creator slider or
 * upcoming-show carousel. Clicks go to handlers by role. onItemClick serves post carousels and
 * product sliders, and onCreatorClick serves posts, live shows and recorded shows. onShowClick
 * goes to live shows, recorded shows, creator sliders and upcoming carousels. formatters.value is
 * read inside each item that needs formatting.
 */
package feed.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import app.feed.creators.CreatorSliderSection
import app.feed.upcoming.UpcomingStreamCarousel
import app.ui.TrackedIndexRange
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarousel

fun LazyListScope.StreamsFeedLazyListContent(
        items: rr.b_2<StreamsFeedItemUiModel>,
        colors: i0.c_2,
        onItemClick: (StreamsFeedUiEvent) -> Unit,
        onCreatorClick: (StreamsFeedUiEvent) -> Unit,
        onShowClick: (FeedShowUiModel) -> Unit,
        scrollState: TrackedIndexRange,
        formatters: j0.a0_2<T0.k_2>,
) {
    this.items(items) { item ->
        when (item) {
            is StreamsFeedItemUiModel.PostCarouselItems -> {
                // Post carousels get both onItemClick and onCreatorClick, plus the top padding
                // that most entry types share.
                PostsCarousel(
                        (item as StreamsFeedItemUiModel.PostCarouselItems).postCarouselItemUiModels,
                        colors,
                        Modifier.padding(
                                top = ItemTopPadding
                        ),
                        formatters.value,
                        onItemClick,
                        onCreatorClick
                )
            }

            is StreamsFeedItemUiModel.LiveShow -> {
                val liveShow = item as StreamsFeedItemUiModel.LiveShow
                // Live shows get no padding modifier here, and their title and subtitle resource
                // ids come from the entry itself.
                FeedShowItem(
                        liveShow.show,
                        formatters.value,
                        onShowClick,
                        onCreatorClick,
                        liveShow.titleResId,
                        liveShow.subtitleResId,
                        null
                )
            }

            is StreamsFeedItemUiModel.RecordedShows -> {
                // The whole RecordedShows entry is passed, not a list taken from it.
                RecordedShowsRow(
                        item as StreamsFeedItemUiModel.RecordedShows,
                        formatters.value,
                        onShowClick,
                        onCreatorClick,
                        Modifier.padding(
                                top = ItemTopPadding
                        )
                )
            }

            is StreamsFeedItemUiModel.ProductSlider -> {
                // The product slider reuses onItemClick as its click handler.
                FeedSection(
                        item.productItemUiModels,
                        onItemClick,
                        Modifier.padding(
                                top = ItemTopPadding
                        )
                )
            }

            is StreamsFeedItemUiModel.CreatorSlider -> {
                // Creator sliders use vertical padding instead of top-only padding, so they also
                // get space below.
                CreatorSliderSection(
                        item,
                        onShowClick,
                        Modifier.padding(
                                vertical = CreatorSliderVerticalPadding
                        )
                )

            }

            is StreamsFeedItemUiModel.UpcomingShowsCarouselItems -> {
                // Only this carousel receives scrollState, the shared tracked index range.
                UpcomingStreamCarousel(
                        item.shows,
                        onShowClick,
                        scrollState,
                        null
                )

            }
        }
    }
}
