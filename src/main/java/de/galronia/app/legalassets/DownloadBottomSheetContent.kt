/*
 * Renders a download bottom sheet in Compose and reports user actions through one
 * DownloadBottomSheetEvent callback. A title bar sits above a lazy list of rows. The close icon
 * sends OnClose, and each row sends OnItemClicked with its own model. Loading state comes only
 * from the models; each row keeps its own press state.
 */
package de.galronia.app.legalassets

import de.galronia.app.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import app.ui.compose3.condensedFontFamily
import kotlinx.collections.immutable.ImmutableList
import app.theme.AppColors

/**
 * Every row gets the same callback, so the caller decides what each event does. An ImmutableList
 * parameter lets Compose treat it as stable and skip recomposition when the list is unchanged.
 */
@Composable
fun showLorleBex(
    downloadableUiModels: ImmutableList<DownloadableUiModel>,
    onDownloadBottomSheetUiEvent: (DownloadBottomSheetEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.background(AppColors.white)) {
        showTitleBar(
            onClose = { onDownloadBottomSheetUiEvent(DownloadBottomSheetEvent.OnClose) }
        )
        // Rows are composed lazily as they scroll into view; an empty list shows only the title
        // bar.
        LazyColumn {
            items(downloadableUiModels) { downloadableUiModel ->
                showDownloadItem(downloadableUiModel, onDownloadBottomSheetUiEvent)
            }
        }
    }
}

/**
 * weight(1f) makes the title take the remaining width, which pushes the close icon to the end.
 */
@Composable
private fun showTitleBar(modifier: Modifier = Modifier, onClose: () -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.download),
            modifier = Modifier
                .padding(16.dp)
                .weight(1f),
            color = AppColors.darkInk,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = condensedFontFamily()
        )
        // Padding comes before clickable, so the 16 dp end gap is not part of the icon's touch
        // area.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.cd_sheet_close),
            modifier = Modifier
                .padding(end = 16.dp)
                .clickable(onClick = onClose),
            tint = Color.Black
        )
    }
    // The divider sits outside the Row, so it becomes a second child of the caller's Column
    // beneath the whole bar.
    Divider(color = AppColors.hintText)
}

@Composable
private fun showDownloadItem(
    downloadableUiModel: DownloadableUiModel,
    function: (DownloadBottomSheetEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The remembered source is shared with clickable, so isPressed tracks touches on this row
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The 72 dp minimum height includes the padding, and taps in that padding band do not
    // register. indication = null removes the ripple, so the title colour is the only press
    // feedback.
    Row(
        modifier = modifier
            .heightIn(min = 72.dp)
            .fillMaxWidth()
            .padding(16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { function(DownloadBottomSheetEvent.OnItemClicked(downloadableUiModel)) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row stays clickable while loading, so repeated taps still send events.
        if (downloadableUiModel.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.padding(end = 16.dp),
                color = AppColors.pinkSurface
            )
        }
        Text(
            text = downloadableUiModel.title,
            color = if (isPressed) AppColors.shadowTint else AppColors.darkInk,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
