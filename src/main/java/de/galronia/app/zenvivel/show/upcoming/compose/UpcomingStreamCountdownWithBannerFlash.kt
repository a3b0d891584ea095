/*
 * Flips the banner flash flag once after a delay, only when flashing is enabled and the banner
 * should show.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun flashBanner(
    isFlashEnabled: Boolean,
    shouldShowBanner: Boolean,
    shouldFlashBanner: MutableState<Boolean>,
) {
    if (isFlashEnabled && shouldShowBanner) {
        // When the flag is false it waits 6000 ms and becomes true; when it is true it waits 9000
        // ms and becomes false.
        delay(if (!shouldFlashBanner.value) 6000 else 9000)
        shouldFlashBanner.value = !shouldFlashBanner.value
    }
}
