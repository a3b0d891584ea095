/*
 * Lays out the chat input field inside a Box as a reusable composable object. Invoking it renders
 * InputTextField aligned by the shared input alignment. It forwards the focus requester, line
 * limits, colors, keyboard controller and send callback it was built with.
 */
package chat.input

import alignment.AlignmentHolder
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.d_2
import com.ixbefen.chat.corelib.ui.box.composable.input.InputTextField
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import platform.KeyboardController
import theme.InputColors

class ChatInputComposable(
    val modifier: Modifier,
    val focusRequester: d_2,
    val minLines: Int,
    val maxLines: Int,
    val colors : InputColors,
    val focusManager : KeyboardController?,
    val onSend : (ChatExposedEvent) -> Unit,
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = s_2.d(
                modifier,
                1f
            ),
            contentAlignment = AlignmentHolder.AlignmentCompanion.inputAlignment
        ) {
            InputTextField(
                focusRequester,
                minLines,
                maxLines,
                colors,
                focusManager,
                onSend,
                null,
            )
        }
    }
}
