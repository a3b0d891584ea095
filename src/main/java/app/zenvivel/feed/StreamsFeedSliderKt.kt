/*
 * Lays out the creator slider section: a title above a horizontal row of creator cards, with 32 dp
 * of vertical padding and 24 dp between title and row. One remembered list state drives the row
 * and an effect that reports visible items. Both that effect and card taps feed the same callback
 * with a CreatorSliderUiModel.
 */
package app.zenvivel.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import de.galronia.app.common.compose.trackingutil.LazyListVisibleItemsRangeChangedBatchedLaunchedEffect
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import typography.sansSerifFontFamily

/**
 * Displays a horizontally scrollable slider of creators featured within the streams feed.
 *
 * @param creatorSliderUiModel Grouped creators shown by the slider.
 * @param onStreamsFeedUiEvent Callback that receives UI events when interactions occur.
 * @param modifier Optional styling and interaction modifiers.
 */
@Composable
fun CreatorSliderSection(
    creatorSliderUiModel: StreamsFeedItemUiModel.CreatorSlider,
    onStreamsFeedUiEvent: (CreatorSliderUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions and shared by the effect and the LazyRow. If each got its
    // own state, visibility reports would stop following the row's scroll.
    val creatorSliderListState = rememberLazyListState()
    // Keeps only entries flagged isCreatorSlider whose item is a CreatorSliderUiModel and forwards
    // each one separately. Taps send the same model type to the same callback, so the argument
    // alone does not tell a view from a click.
    LazyListVisibleItemsRangeChangedBatchedLaunchedEffect(
        listState = creatorSliderListState,
        onVisibleItemsChanged = {
            val creatorSliderUiModels =
                it
                    .filter { listItem -> listItem.isCreatorSlider }
                    .map { listItem -> listItem.item }
                    .filterIsInstance<CreatorSliderUiModel>()
            creatorSliderUiModels.forEach { item -> onStreamsFeedUiEvent(item) }
        },
    )
    Column(
        modifier = modifier.padding(vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        SectionTitle(
            modifier = Modifier.padding(start = 16.dp),
        )
        LazyRow(
            modifier = Modifier,
            state = creatorSliderListState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Keying by creator id keeps each item's state with that creator when the list
            // changes. Duplicate ids in creatorList make the lazy list throw.
            items(creatorSliderUiModel.creatorList, key = { it.id }) { creatorSliderUiModel ->
                CreatorSlider(
                    creatorSliderUiModel = creatorSliderUiModel,
                    onStreamsFeedUiEvent = onStreamsFeedUiEvent,
                )
            }
        }
    }
}

/**
 * Shows the section heading from a string resource at 24 sp and weight 700 (bold). The caller
 * passes the 16 dp start padding so the title lines up with the row's content padding.
 */
@Composable
fun SectionTitle(modifier: Modifier) {
    Text(
        modifier = modifier,
        text = stringResource(2132018330),
        color = AppColors.darkInk,
        fontSize = 24.sp,
        fontWeight = FontWeight(700),
        fontFamily = sansSerifFontFamily(),
    )
}
