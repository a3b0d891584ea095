package de.galronia.app.addresssuggestion

import androidx.compose.material3.o_2

/**
 * Hides the sheet on back press.
 */
internal suspend fun hideSheetOnBackPressed(sheetState: o_2) {
    // This does the same as hideSheet: a single call on the sheet state.
    sheetState.c()
}
