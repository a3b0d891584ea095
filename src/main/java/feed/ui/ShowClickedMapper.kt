/*
 * Sends a recorded show to onEvent as a ShowClicked click event; it can be used wherever a
 * function of a recorded show is expected.
 */
package feed.ui

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

class ShowClickedMapper(val onEvent: (StreamsFeedUiEvent) -> Unit) : (FeedShowUiModel.Recorded) -> Unit {
    override fun invoke(feedShowUiModel: FeedShowUiModel.Recorded) {
        onEvent(StreamsFeedUiEvent.ClickEvent.ShowClicked(feedShowUiModel))
    }
}
