package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun dismissIfShowing(state: SheetState) {
    // hide() is called only while the sheet is visible; otherwise nothing happens.
    if (state.isVisible) {
        state.hide()
    }
}
