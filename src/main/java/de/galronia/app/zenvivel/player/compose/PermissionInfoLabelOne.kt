package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.o_2
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until sheetState.b() returns; the receiver scope itself is unused.
 */
internal suspend fun CoroutineScope.permissionInfoLabelOne(sheetState: o_2) {
    sheetState.b()
}
