package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until sheetState.show() returns; the receiver scope itself is unused.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun CoroutineScope.permissionInfoLabelOne(sheetState: SheetState) {
    sheetState.show()
}
