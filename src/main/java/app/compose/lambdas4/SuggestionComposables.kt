/*
 * Renders the search history section: a list composable with a header row above a lazy column of
 * entries, and an entry composable that shows one label and a remove icon. Every user action
 * leaves through onUiEvent as a SearchSuggestionExposedUiEvent, so the caller owns the history and
 * decides how to react. Beyond the remembered click lambdas, these composables hold no state.
 */
package app.compose.lambdas4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.R
import app.theme.AppColors
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent

// Header row with title and action text, followed by the lazily laid out items; nothing is shown for an empty list.
@Composable
fun SuggestionList(items: ImmutableList<SearchHistoryItemUiModel>, onUiEvent: (SearchSuggestionExposedUiEvent) -> Unit, modifier: Modifier): Unit {
    // Because this returns before Column, the modifier passed in is never applied, so no space is
    // reserved.
    if (items.isEmpty()) return
    Column(modifier = modifier.padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(R.string.search_suggestion_trending),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                lineHeight = 22.sp,
            )
            // The weighted spacer takes all free width and pushes the action text to the end of
            // the row.
            Spacer(Modifier.weight(1.0f))
            // The action text sends ClearSearchHistoryClicked. Keying remember on onUiEvent keeps
            // the same click lambda across recompositions until the callback changes.
            Text(
                text = stringResource(R.string.search_view_all),
                modifier = Modifier.clickable(onClick = remember(onUiEvent) { { onUiEvent(SearchSuggestionExposedUiEvent.SearchHistory.ClearSearchHistoryClicked) } }),
                color = AppColors.primaryText,
                fontSize = 16.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(Modifier.height(8.dp))
        // Items are addressed by index without keys, so rows are matched by position when the list
        // changes.
        LazyColumn {
            items(items.size) { index ->
                // animateItem lets each row animate placement and appearance when the list changes.
                SearchHistoryItem(items[index], onUiEvent, Modifier.animateItem())
            }
        }
    }
}

/**
 * Draws one history entry as a row with two separate tap targets: the label selects the entry and
 * the icon box removes it.
 */
@Composable
fun SearchHistoryItem(model: SearchHistoryItemUiModel, onUiEvent: (SearchSuggestionExposedUiEvent) -> Unit, modifier: Modifier): Unit {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label takes the remaining width and is cut to one line with an ellipsis. The padding
        // comes after clickable, so the vertical padding counts as part of the tap area.
        Text(
            text = model.label,
            modifier = Modifier
                .weight(1.0f)
                .clickable(onClick = remember(onUiEvent, model) { { onUiEvent(SearchSuggestionExposedUiEvent.SearchHistory.SearchHistoryItemClicked(model)) } })
                .padding(vertical = 8.dp),
            color = AppColors.primaryText,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // A fixed 48.dp box gives the remove action its own tap area, with the icon placed at its
        // end edge through CenterEnd.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickable(onClick = remember(model, onUiEvent) { { onUiEvent(SearchSuggestionExposedUiEvent.SearchHistory.RemoveSearchHistoryItemClicked(model)) } }),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_den),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd),
                tint = AppColors.primaryText,
            )
        }
    }
}
