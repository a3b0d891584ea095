/*
 * Serves as the callback that stores focus-driven label IDs or item lists into a shared state
 * holder.
 */
package app.search.compose

import androidx.compose.ui.focus.FocusState
import app.state.MutableStateHolder
import de.galronia.app.R

/** Writes into [state]; [kind] 0 handles focus changes, any other kind stores a list. */
class StateUpdater(
    val kind: Int,
    val state: MutableStateHolder<Any?>?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {

            0 -> {
                val focus = p1 as FocusState
                // Kind 0 needs a non-null state and throws NullPointerException without one, while
                // the other kind skips the write when state is null.
                state!!.value =
                    if (focus.isFocused) R.string.description_password_lost else R.string.description_password
            }

            else -> {
                val items = p1 as List<Any?>
                state?.value = items
            }

        }
    }
}
