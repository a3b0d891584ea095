/*
 * Turns a visible item index range into an event. Kind 0 sends the creator profile recorded shows
 * event, and any other kind sends the streams feed product list event.
 */
package app.creatorprofile.compose

import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

class VisibleRangeHandler(
    private val kind: Int,
    private val onEvent: (Any) -> Unit,
) : (IntRange) -> Unit {
    override fun invoke(visibleItemsRange: IntRange) {
        when (kind) {
            0 -> onEvent(CreatorProfileEvent.VisibleRecordedShowsChanged(visibleItemsRange))
            else -> onEvent(StreamsFeedUiEvent.VisibleItemsEvent.ProductListVisibleItemsChanged(visibleItemsRange))
        }
    }
}
