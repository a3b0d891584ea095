/*
 * Starts the offset shake in a child coroutine of the receiver scope. It then waits two seconds
 * and reports a visibility-change event. The shake is not cancelled here and can outlive this
 * call.
 */
package de.galronia.app.zenvivel.show.upcoming.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.hideAfterDelay(
    onEvent: (StreamTeaserEvent) -> Unit,
    isVisible: Boolean,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
) {
    launch {
        shakeOffset(isVisible, offsetAnimatable)
    }
    // The wait runs alongside the shake, so the event fires 2000 ms later whatever the shake's
    // progress.
    delay(2000)
    onEvent(StreamTeaserEvent.OnTeaserSwipeUpAnimationViewVisibilityChanged())
}
