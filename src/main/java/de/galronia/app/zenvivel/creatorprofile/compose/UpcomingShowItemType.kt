/*
 * Gives every upcoming show row a null content type, after calling keyFunction on items[index].
 */
package de.galronia.app.zenvivel.creatorprofile.compose

import de.galronia.app.zenvivel.common.model.FeedShowUiModel

fun UpcomingShowItemType(
    keyFunction: (FeedShowUiModel.Upcoming) -> Any?,
    items: List<FeedShowUiModel.Upcoming>,
) = { index: Int -> keyFunction(items[index]); null }
