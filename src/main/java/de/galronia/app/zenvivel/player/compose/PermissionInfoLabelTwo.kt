package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until sheetState.hide() returns; the receiver scope itself is unused.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun CoroutineScope.permissionInfoLabelTwo(sheetState: SheetState) {
    sheetState.hide()
}
