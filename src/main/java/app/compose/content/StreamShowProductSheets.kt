/*
 * Shows a stream's products in a modal bottom sheet. ProductSheet draws the sheet and a header
 * whose icon dismisses it. When the state is Complete, it adds ProductItemsSection, which places
 * ProductItemsContent above a lazy list of ProductListItem rows. Visible-range reports come from
 * the list state and are forwarded only while sheetState.isVisible is true. Row clicks report the
 * item with its index. Any other state shows the header alone.
 */
package app.compose.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.zenvivel.player.model.StreamingShowPlayerUiEvent
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.model.StreamingVideoProductItemUiModel
import de.galronia.app.zenvivel.player.productlist.compose.ProductItemsContent
import de.galronia.app.zenvivel.player.productlist.compose.ProductListItem
import de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect
import de.galronia.bapps.live.R
import app.theme.AppColors

/**
 * Title row for the sheet, with the title on the left and a circular tap target on the right that
 * calls onClick.
 */
@Composable
fun ProductSheetHeader(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all width the icon does not take, so the icon stays at the
        // end of the row.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            text = title,
            fontSize = 20.sp,
        )
        // The back-arrow drawable is turned 90 degrees. Clipping comes before clickable, so the
        // 24dp touch area and its feedback are bounded to a circle.
        Icon(
            modifier = Modifier
                .padding(end = 8.dp)
                .clip(CircleShape)
                .rotate(90f)
                .size(24.dp)
                .clickable(onClick = onClick),
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = "",
            tint = AppColors.mutedText,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductItemsSection(
    complete: StreamingShowProductItemsUiState.Complete,
    sheetState: SheetState,
    onProductClicked: (StreamingVideoProductItemUiModel, Int) -> Unit,
    onVisibleItemsRangeChanged: (IntRange) -> Unit,
    onStreamShowPlayerUiEvent: (StreamingShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()

    // The forwarding lambda is remembered, keyed on sheetState and the callback, so the effect
    // gets the same instance across recompositions. Ranges reported while the sheet is not visible
    // are dropped.
    LazyListVisibleItemsRangeChangedLaunchedEffect(
        listState,
        remember(sheetState, onVisibleItemsRangeChanged) {
            { visibleItemsRange: IntRange ->
                if (sheetState.isVisible) {
                    onVisibleItemsRangeChanged(visibleItemsRange)
                }
            }
        },
    )
    // This is emitted into the sheet's column ahead of the list, so it sits above the rows.
    ProductItemsContent(complete, onStreamShowPlayerUiEvent)
    LazyColumn(
        modifier = modifier,
        state = listState,
        content = remember(complete, onProductClicked) {
            {
                // The index is the position in complete.items, so tapping the third row reports
                // index 2. The content lambda is remembered per complete and onProductClicked, so
                // a new items state rebuilds it.
                itemsIndexed(complete.items) { index, item ->
                    ProductListItem(
                        item = item,
                        onClick = { onProductClicked(item, index) },
                    )
                }
            }
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductSheet(
    sheetState: SheetState,
    state: StreamingShowProductItemsUiState,
    onProductClicked: (StreamingVideoProductItemUiModel, Int) -> Unit,
    onDismiss: () -> Unit,
    onVisibleItemsRangeChanged: (IntRange) -> Unit,
    onStreamShowPlayerUiEvent: (StreamingShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded; the sheet's bottom edge stays square.
    val cornerRadius = 16.dp

    // The empty dragHandle draws no handle. The sheet closes through onDismissRequest or the
    // header icon, and both call onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
        containerColor = AppColors.white,
        dragHandle = {},
    ) {
        ProductSheetHeader(
            title = stringResource(id = R.string.product_sheet_heading),
            onClick = onDismiss,
        )
        // Any state other than Complete leaves the sheet showing only its header.
        if (state is StreamingShowProductItemsUiState.Complete) {
            ProductItemsSection(
                complete = state,
                sheetState = sheetState,
                onProductClicked = onProductClicked,
                onVisibleItemsRangeChanged = onVisibleItemsRangeChanged,
                onStreamShowPlayerUiEvent = onStreamShowPlayerUiEvent,
            )
        }
    }
}
