/*
 * Builds the composable body for one upcoming show row, rendering items[index] through
 * UpcomingShowItem with the click callback.
 */
package de.galronia.app.zenvivel.creatorprofile.compose

import G.b_2
import androidx.compose.runtime.Composable
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import upcomingshow.UpcomingShowItem

fun UpcomingShowItemContent(
    items: List<FeedShowUiModel.Upcoming>,
    onUpcomingClick: (FeedShowUiModel.Upcoming) -> Unit,
): @Composable (b_2, Int) -> Unit = { _: b_2, index: Int ->
    val upcoming = items[index]
    UpcomingShowItem(upcoming, onUpcomingClick, null)
}
