/*
 * Composable that holds a keyboard state starting as Closed and runs a disposable effect keyed on
 * the current view. The same MutableState is returned on every recomposition, and the effect
 * object is remembered per view, so a new view restarts the effect with a fresh one.
 */
package app.ui.keyboard

import com.ixbefen.chat.corelib.ui.util.keyboard.KeyboardState
import app.compose.callbacks.EffectLambda

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
internal fun rememberKeyboardState(): MutableState<KeyboardState> {
    val keyboardState = remember { mutableStateOf(KeyboardState.Closed) }
    val view = LocalView.current

    val effect = remember(view) {
        EffectLambda(
            6,
            view,
            keyboardState
        )
    }

    DisposableEffect(view, effect)

    return keyboardState
}
