/*
 * Handles a new player position. It sets both flags to true, keeps the position in the float ref
 * for later reads, and reports the position as a whole number.
 */
package app.tvshow.player

import androidx.compose.runtime.MutableState
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import kotlin.jvm.internal.Ref

class PositionChangeHandler(
    private val playingState: MutableState<Boolean>,
    private val positionRef: Ref.FloatRef,
    private val onEvent: (TvShowScreenUiEvent) -> Unit,
    private val bufferingState: MutableState<Boolean>,
) : (Float) -> Unit {
    override fun invoke(position: Float) {
        val acquirePermission = true
        playingState.value = acquirePermission
        bufferingState.value = acquirePermission
        positionRef.element = position
        // The Float is truncated toward zero, so 1234.9f is sent as 1234.
        val event = TvShowScreenUiEvent.CurrentVideoPositionChanged(position.toLong())
        onEvent.invoke(event)
    }
}
