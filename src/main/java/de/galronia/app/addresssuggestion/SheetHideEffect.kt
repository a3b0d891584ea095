package de.galronia.app.addresssuggestion

import androidx.compose.material3.o_2

/**
 * Hides the sheet programmatically.
 */
internal suspend fun hideSheet(sheetState: o_2) {
    sheetState.c()
}
