/*
 * Builds a confirm-or-cancel modal bottom sheet. ContinueCancelSheet hosts the sheet and hands its
 * callbacks to ModalSheetContent, which places the BottomSheetActions header row above its text
 * and button. The cancel callback is reached both by dismissing the sheet and by the header's
 * close icon, so callers supply one handler for every way out.
 */
package app.compose.ui

import de.galronia.app.R
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose3.ClickableIcon

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContinueCancelSheet(
    message: String?,
    sheetState: SheetState,
    onContinueClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    modifier: Modifier,
) {
    // Dismissing by swipe or outside tap calls the same handler as cancel. The empty dragHandle
    // removes the grab bar, and only the top corners are rounded.
    ModalBottomSheet(
        onDismissRequest = onCancelClicked,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        dragHandle = {},
    ) {
        ModalSheetContent(message, onCancelClicked, onContinueClicked)
    }
}

@Composable
fun BottomSheetActions(onClose: () -> Unit, modifier: Modifier) {
    Row(
        modifier = modifier.padding(vertical = 10.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val str = stringResource(R.string.streamer_notifications_settings)
        // weight(1f) gives the title all the width left after the icon, which keeps the icon at
        // the row's end.
        Text(
            text = str,
            modifier = Modifier.weight(1.0f).fillMaxWidth(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        ClickableIcon(onClose)
    }
}
