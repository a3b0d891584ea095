/*
 * Gives every recorded show row a null content type, after calling keyFunction on items[index].
 */
package de.galronia.app.zenvivel.creatorprofile.compose

import de.galronia.app.zenvivel.common.model.FeedShowUiModel

fun RecordedShowItemType(
    keyFunction: (FeedShowUiModel.Recorded) -> Any?,
    items: List<FeedShowUiModel.Recorded>,
) = { index: Int -> keyFunction(items[index]); null }
