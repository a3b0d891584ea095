/*
 * On a keyboard done action, sends the current input text as a message, then clears the input and
 * hides the keyboard.
 */
package chat.input

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import keyboard.KeyboardActionScope
import platform.KeyboardController
import state.MutableStateHolder
import validation.ChatReactionValidator

class SendOnDoneAction(
    val maxLength : Int,
    val onSend : (ChatExposedEvent) -> Unit,
    val focusManager : KeyboardController?,
    val textState: MutableStateHolder,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // Blank text, or text longer than maxLength, returns here: nothing is sent, the text is
        // kept and the keyboard stays open.
        if ((textState.value as String).isBlank() || (textState.value as String).length > maxLength)
            return

        val text = textState.value as String
        ChatReactionValidator.validate(text)
        val message = ChatExposedEvent.Send.SendMessage(text)
        onSend(message)

        textState.value = ""

        focusManager?.hide()
    }
}
