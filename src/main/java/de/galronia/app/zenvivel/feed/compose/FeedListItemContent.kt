/*
 * Renders one entry of the streams feed list, choosing the section from the runtime subtype of
 * StreamsFeedItemUiModel. The i method first builds change flags and may return early through w.
 * Otherwise it casts items[index] and runs the matching branch, each wrapped in its own J/B pair
 * inside an outer pair keyed 740617832. Callbacks go to different sections: onShowClick only
 * reaches PostsCarousel, onItemClick reaches the posts carousel, live and recorded sections, and
 * onLiveClick reaches every section except the posts carousel. The value of sharedState is cast to
 * l_2 for the posts carousel, live and recorded sections.
 */
package de.galronia.app.zenvivel.feed.compose

import G.b_2
import M0.l_2
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import c0.c_2
import creators.CreatorSliderSection
import d0.O_2
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostsCarousel
import feeditems.ItemTopPadding
import feeditems.ItemVerticalPadding
import feeditems.LiveShowItem
import feeditems.ProductSliderRow
import feeditems.RecordedShowsRow
import gq.o_2
import kotlin.jvm.internal.Lambda
import upcoming.UpcomingShowsState
import upcomingcarousel.UpcomingShowsCarousel

// Item content of the streams feed list: renders the section matching the item's type.
class FeedListItemContent(
    @JvmField val items: List<*>,
    @JvmField val listState: c_2,
    @JvmField val onShowClick: Function1<*, *>,
    @JvmField val onItemClick: Function1<*, *>,
    @JvmField val onLiveClick: Function1<*, *>,
    @JvmField val upcomingState: UpcomingShowsState,
    @JvmField val sharedState: O_2<*>
) : Lambda<Any?>(4), o_2<Any?, Any?, Any?, Any?, Any?> {

    override fun i(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as b_2
        val index = (indexArg as Number).toInt()
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Change flags: 4/2 for the item scope, 32/16 for the index
        var flags = changed
        if ((changed and 6) == 0) {
            flags = flags or (if (composer.I(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            flags = flags or (if (composer.h(index)) 32 else 16)
        }
        // When changed carries no bits, flags end up 18 or 20 (or 34 or 36). None of these masked
        // with 147 gives 146, because bit 128 can only come from changed.
        if (!composer.A(flags and 1, (flags and 147) != 146)) {
            composer.w()
            return Unit
        }
        // An index outside the list throws IndexOutOfBoundsException, and an item of another type
        // throws ClassCastException.
        val streamsFeedItemUiModel = items[index] as StreamsFeedItemUiModel
        composer.J(740617832)
        if (streamsFeedItemUiModel is StreamsFeedItemUiModel.PostCarouselItems) {
            composer.J(740651249)
            PostsCarousel(streamsFeedItemUiModel.items, listState, Modifier.padding(top = ItemTopPadding), sharedState.value as l_2, onShowClick, onItemClick, composer, 384, 0)
            composer.B()
        } else if (streamsFeedItemUiModel is StreamsFeedItemUiModel.LiveShow) {
            composer.J(741141328)
            LiveShowItem(streamsFeedItemUiModel.live, sharedState.value as l_2, onLiveClick, onItemClick, streamsFeedItemUiModel.extra, streamsFeedItemUiModel.extraCount, null, composer, 0)
            composer.B()
        } else if (streamsFeedItemUiModel is StreamsFeedItemUiModel.RecordedShows) {
            composer.J(1409396051)
            RecordedShowsRow(streamsFeedItemUiModel, sharedState.value as l_2, onLiveClick, onItemClick, Modifier.padding(top = ItemTopPadding), composer, 24576)
            composer.B()
        } else if (streamsFeedItemUiModel is StreamsFeedItemUiModel.ProductSlider) {
            composer.J(1409408962)
            ProductSliderRow(streamsFeedItemUiModel.items, onLiveClick, Modifier.padding(top = ItemTopPadding), composer, 384)
            composer.B()
        } else if (streamsFeedItemUiModel is StreamsFeedItemUiModel.CreatorSlider) {
            composer.J(1409419354)
            CreatorSliderSection(streamsFeedItemUiModel, onLiveClick, Modifier.padding(vertical = ItemVerticalPadding), composer, 384)
            composer.B()
        } else if (streamsFeedItemUiModel is StreamsFeedItemUiModel.UpcomingShowsCarouselItems) {
            composer.J(1409429894)
            UpcomingShowsCarousel(streamsFeedItemUiModel.items, onLiveClick, upcomingState, null, composer, 0)
            composer.B()
        } else {
            composer.J(1409364219)
            composer.B()
            throw NoWhenBranchMatchedException()
        }
        // Matches the J(740617832) call made before the type checks.
        composer.B()
        return Unit
    }
}
