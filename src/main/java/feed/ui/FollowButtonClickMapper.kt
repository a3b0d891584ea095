/*
 * Turns a recorded show into a FollowButtonClicked click event and sends it to onEvent, so it can
 * be used as a plain function.
 */
package feed.ui

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

class FollowButtonClickMapper(val onEvent: (StreamsFeedUiEvent) -> Unit) : (FeedShowUiModel.Recorded) -> Unit {
    override fun invoke(feedShowUiModel: FeedShowUiModel.Recorded) {
        onEvent(StreamsFeedUiEvent.ClickEvent.FollowButtonClicked(feedShowUiModel))
    }
}
