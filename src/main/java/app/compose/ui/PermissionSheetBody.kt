/*
 * Shows a centered button whose action receives the remembered sheet state and coroutine scope.
 * ContinueCancelSheet is composed only while that state reports the sheet visible. The allow and
 * dismiss actions are given the same state and scope.
 */
package app.compose.ui

import actions.IndexedAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.galronia.app.zenvivel.player.compose.NotificationPermissionAllowAction
import de.galronia.app.zenvivel.player.compose.NotificationPermissionDismissAction

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionSheetBody(paddingValues: PaddingValues) {
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
        Button(
            onClick = remember(coroutineScope, sheetState) {
                NotificationPermissionAllowAction(sheetState, coroutineScope)
            },
            modifier = Modifier.align(Alignment.Center),
        ) {
            Text(text = "Show sheet")
        }
    }
    // While the sheet is hidden, ContinueCancelSheet stays out of composition until the state
    // becomes visible again.
    if (sheetState.isVisible) {
        ContinueCancelSheet(
            "Alex je car",
            sheetState,
            remember { IndexedAction(8) },
            remember(coroutineScope, sheetState) {
                NotificationPermissionDismissAction(sheetState, coroutineScope)
            },
            Modifier.padding(paddingValues),
        )
    }
}
