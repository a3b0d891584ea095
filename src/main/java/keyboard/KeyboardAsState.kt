package keyboard

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import com.ixbefen.chat.corelib.ui.util.keyboard.KeyboardState

/** The soft keyboard's state, read from the IME window insets: open while they have a bottom height. */
@Composable
fun keyboardAsState(): State<KeyboardState> {
    val isOpened = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    return rememberUpdatedState(if (isOpened) KeyboardState.Opened else KeyboardState.Closed)
}
