/*
 * Hides a bottom sheet from code, suspending until it finishes hiding.
 */
package de.galronia.app.addresssuggestion

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the sheet programmatically.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(sheetState: SheetState) {
    // Needs a coroutine, and cancelling it stops the hide animation.
    sheetState.hide()
}
