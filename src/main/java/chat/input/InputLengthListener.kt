/*
 * Stores each new input text in the shared state, then reports whether that text exceeds
 * maxLength.
 */
package chat.input

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import state.MutableStateHolder

class InputLengthListener(
    val maxLength: Int,
    val onLengthChanged : (ChatExposedEvent) -> Unit,
    val textState : MutableStateHolder,
) : Function1<String, Unit> {
    override fun invoke(newText: String) {
        textState.setValue(newText)

        val size : Int = (textState.getValue() as String).length
        // A length equal to maxLength is still valid: 10 characters with maxLength 10 sends false.
        val isValid : Boolean = size <= maxLength
        val event =
            ChatExposedEvent.Send.ChatInputMessageLengthChanged(!isValid)
        onLengthChanged(event)
    }
}
