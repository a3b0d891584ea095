package app.compose.lambdas2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import de.galronia.app.R
import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SortingType
import kotlinx.collections.immutable.ImmutableList

/**
 * Header of the sort sheet: a close icon at the start and the title centred in a full-width box.
 */
@Composable
fun SortSheetHeader(onClose: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Filled.Close,
                "Close",
                Modifier.clickable(onClick = onClose).padding(start = 8.dp),
            )
        }
        Text(
            stringResource(R.string.search_sort_bar),
            Modifier.align(Alignment.Center),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * One selectable sort option: its label and, when selected, a check icon.
 */
@Composable
fun SortOptionRow(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1 with fill lets the label take the remaining row width, so the check icon
        // sits after it at the end. A selected label is bold, like the sheet title.
        Text(
            text,
            Modifier.weight(1f),
            fontSize = 18.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
        if (selected) {
            Icon(Icons.Filled.Check, "Selected")
        }
    }
}

/**
 * Sort sheet: the header followed by one row per option, separated by dividers.
 */
@Composable
fun SortSheet(
    onSortClick: (SortingType) -> Unit,
    onCloseClick: () -> Unit,
    options: ImmutableList<SortAttributeUiModel>?,
    selectedOption: SortAttributeUiModel?,
    modifier: Modifier = Modifier,
) {
    // selectedState takes selectedOption only once; a later selectedOption does not reset it.
    val selectedState = remember { mutableStateOf(selectedOption) }
    Column(modifier.padding(16.dp)) {
        SortSheetHeader(onCloseClick)
        options?.forEachIndexed { index, option ->
            // The check icon follows selectedState, which SortSelectLambda sets on click, rather
            // than the selectedOption argument.
            val optionClick = remember(option, onSortClick, onCloseClick) {
                SortSelectLambda(onSortClick, option, onCloseClick, selectedState)
            }
            SortOptionRow(stringResource(option.titleRes), selectedState.value == option, { optionClick(option.sortingType) })
            // A divider follows every option except the last, so three options give two dividers.
            if (index != options.lastIndex) {
                HorizontalDivider(color = AppColors.dividerColor)
            }
        }
        Spacer(Modifier.height(64.dp))
    }
}
