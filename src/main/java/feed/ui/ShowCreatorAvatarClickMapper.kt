/*
 * Sends the whole show model, which may be any FeedShowUiModel and not only a recorded one, to
 * onEvent as a ShowItemCreatorAvatarClicked event.
 */
package feed.ui

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

class ShowCreatorAvatarClickMapper(val onEvent: (StreamsFeedUiEvent) -> Unit) : (FeedShowUiModel) -> Unit {
    override fun invoke(streamerId: FeedShowUiModel) {
        onEvent(StreamsFeedUiEvent.ClickEvent.ShowItemCreatorAvatarClicked(streamerId))
    }
}
