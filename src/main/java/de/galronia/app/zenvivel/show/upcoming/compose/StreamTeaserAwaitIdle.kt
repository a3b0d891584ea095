/*
 * Wraps one suspending call on the passed state object so that callers can await it.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.material3.o_2

internal suspend fun awaitTeaserIdle(state: o_2) {
    state.f()
}
