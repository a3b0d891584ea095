/*
 * Key handler that acts only on key-down events. Tab asks the FocusManager to move focus downward
 * and reports whether that worked. Enter is reported as handled exactly when consumesKey is true,
 * and every other key or action returns false.
 */
package app.compose.content2

import android.view.KeyEvent
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key

internal class KeyEventFilter(
    private val focusManager: FocusManager,
    private val consumesKey: Boolean,
) : Function1<androidx.compose.ui.input.key.KeyEvent, Boolean> {

    override fun invoke(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val nativeEvent: KeyEvent = keyEvent.nativeKeyEvent

        // Key-up and other actions fall through to false. A Tab's up event is therefore never
        // consumed, even when its down event moved focus.
        if (nativeEvent.action == KeyEvent.ACTION_DOWN) {
            val key = Key(nativeEvent.keyCode)
            val isHandled: Boolean = when {
                key == Key.Tab -> {
                    // moveFocus returns false when no element lies below. Tab is then reported
                    // unhandled and left to other handlers.
                    focusManager.moveFocus(FocusDirection.Down)
                }

                key == Key.Enter -> {
                    // Enter performs no action here; consumesKey alone decides whether the event
                    // is swallowed.
                    consumesKey
                }

                else -> {
                    false
                }
            }

            if (isHandled) {
                return true
            }
        }

        return false
    }
}
