package de.galronia.app.addresssuggestion

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the sheet on back press.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetOnBackPressed(sheetState: SheetState) {
    // This does the same as hideSheet: a single call on the sheet state.
    sheetState.hide()
}
