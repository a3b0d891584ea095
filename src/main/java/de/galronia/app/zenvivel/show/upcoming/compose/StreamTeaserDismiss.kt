package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.material3.o_2

internal suspend fun dismissIfShowing(state: o_2) {
    // c() is called only when d() is true; otherwise nothing happens.
    if (state.d()) {
        state.c()
    }
}
