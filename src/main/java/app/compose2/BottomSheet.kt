package app.compose2

import F.b0_2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme.AppColors

import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    title: String,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable () -> Unit,
) {
    // Only the top corners are rounded; the sheet rises from the bottom edge.
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

    // With dragHandle null no handle is drawn; the close button in SheetContent and the sheet's
    // own dismiss requests both end in onDismiss.
    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = b0_2.c(Modifier),
        sheetState = sheetState,
        containerColor = AppColors.white,
        shape = shape,
        dragHandle = null,
        content = {
            SheetContent(
                title = title,
                onDismiss = onDismiss,
                content = content
            )
        }
    )
}
