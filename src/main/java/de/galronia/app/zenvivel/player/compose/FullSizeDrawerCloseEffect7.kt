/*
 * Wraps a SheetState so that a suspending invoke call closes the sheet inside the caller's
 * coroutine.
 */
package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal class FullSizeDrawerCloseEffect7(
    private val drawerController: SheetState
) {
    /**
     * Suspends the caller until hide() returns.
     */
    suspend operator fun invoke() {
        drawerController.hide()
    }
}
