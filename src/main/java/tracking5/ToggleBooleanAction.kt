/*
 * Inverts the held Boolean state each time this is invoked.
 */
package tracking5

import androidx.compose.runtime.MutableState

class ToggleBooleanAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
