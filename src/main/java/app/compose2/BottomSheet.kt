/*
 * Wraps the Material 3 modal bottom sheet in a white container with rounded top corners, no drag
 * handle and status-bar padding, and puts the caller's content under a header made of a centred
 * title and a close button. Both the sheet's own dismiss request and the close button call the
 * same onDismiss.
 */
package app.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.galronia.app.R
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.theme.AppColors

import androidx.compose.runtime.Composable

/**
 * The default sheetState is remembered at this call site, so a caller passes its own state only
 * when it needs to drive or read the show/hide animation itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
    title: String,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable () -> Unit,
) {
    // Only the top corners are rounded because the sheet rises from the bottom edge.
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

    // The name is fully qualified because this file's own function has the same name, and an
    // unqualified call would resolve to itself and recurse.
    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = Modifier.statusBarsPadding(),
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

/** The sheet's header (its title, centred, and a close button at the end) above its content. */
@Composable
private fun SheetContent(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().padding(8.dp)) {
            // The 48dp horizontal padding on each side keeps a long centred title clear of the
            // close button anchored at the end.
            Text(title, Modifier.align(Alignment.Center).padding(horizontal = 48.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.CenterEnd)) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = null)
            }
        }
        // The caller's content gets 16dp side and 8dp vertical padding below the header.
        Box(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) { content() }
    }
}
