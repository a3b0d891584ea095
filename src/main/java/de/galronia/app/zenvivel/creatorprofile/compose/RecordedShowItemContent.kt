/*
 * Builds the composable body for one recorded show row: the lambda hands items[index] and state to
 * RecordedShowItem.
 */
package de.galronia.app.zenvivel.creatorprofile.compose

import G.b_2
import M0.l_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import recordedshow.RecordedShowItem

/**
 * Primary and secondary actions go through wrapper lambdas, one slot gets a remembered empty
 * lambda, and two get null.
 */
fun RecordedShowItemContent(
    items: List<FeedShowUiModel.Recorded>,
    state: l_2,
    onRecordedClick: (FeedShowUiModel.Recorded) -> Unit,
    onPrimaryAction: (FeedShowUiModel.Recorded) -> Unit,
    onSecondaryAction: (FeedShowUiModel.Recorded) -> Unit,
): @Composable (b_2, Int) -> Unit = { _: b_2, index: Int ->
    val record = items[index]
    RecordedShowItem(
        record,
        state,
        onRecordedClick,
        { onPrimaryAction(it) },
        remember { {} },
        null,
        { onSecondaryAction.invoke(it) },
        null,
    )
}
