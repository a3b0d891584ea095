package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.o_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until sheetState.c() returns; the receiver scope itself is unused.
 */
internal suspend fun CoroutineScope.permissionInfoLabelTwo(sheetState: o_2) {
    sheetState.c()
}
