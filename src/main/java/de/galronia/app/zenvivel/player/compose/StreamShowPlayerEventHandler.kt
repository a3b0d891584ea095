package de.galronia.app.zenvivel.player.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent

import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Event handler for StreamShowPlayer composable.
 *
 * Wraps external event handler and adds internal state management.
 *
 * Responsibilities:
 * - Handle VisibilityControlClicked internally (toggle controls visibility)
 * - Handle KeyboardVisibilityChange internally (track keyboard state)
 * - Handle ProductDrawerButtonClicked (launch coroutine on the drawer state, then forward)
 * - Forward remaining events to external handler
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class StreamShowPlayerEventHandler(
    private val scope: CoroutineScope,
    private val onEvent: (StreamShowPlayerUiEvent) -> Unit,
    private val controlsVisible: MutableState<Boolean>,
    private val keyboardVisible: MutableState<Boolean>,
    private val drawerState: SheetState
) : (StreamShowPlayerUiEvent) -> Unit {

    /**
     * VisibilityControlClicked and chat box events stop here and never reach onEvent; every other
     * event is forwarded.
     */
    override fun invoke(event: StreamShowPlayerUiEvent) {
        when (event) {
            StreamShowPlayerUiEvent.VisibilityControlClicked -> {
                controlsVisible.value = !controlsVisible.value
            }
            is StreamShowPlayerUiEvent.ChatBoxEvent -> {
                // Chat kinds other than KeyboardVisibilityChange are dropped.
                when (val chatEvent = event.chatExposedEvent) {
                    is ChatExposedEvent.ChatBox.KeyboardVisibilityChange -> {
                        keyboardVisible.value = chatEvent.isVisible
                    }
                    else -> Unit
                }
            }
            StreamShowPlayerUiEvent.ProductDrawerButtonClicked -> {
                // launch does not wait, so onEvent runs before show() finishes; a failure inside show()
                // never stops the forward.
                scope.launch { drawerState.show() }
                onEvent(event)
            }
            // Forward all other events to external handler
            else -> onEvent(event)
        }
    }
}
