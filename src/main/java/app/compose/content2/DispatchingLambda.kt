/*
 * Packs four unrelated callbacks into one Function1, and kind decides how first, second and the
 * argument are cast and used. Kind 0 is a keyboard action that runs an optional callback and then
 * clears focus. Kind 1 builds a lazy list with one RowItem per element. Kind 2 toggles a binding's
 * no-email group and resend icon, and any other kind stores layout coordinates into two states.
 */
package app.compose.content2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.LayoutCoordinates
import app.ui.binding.ComposeBinding
import de.galronia.app.R
import de.galronia.app.registration.RegistrationWaitingForEmailFragment
import kotlinx.collections.immutable.ImmutableList

/**
 * Shared one-argument lambda; [kind] selects which of the bundled behaviours runs.
 */
class DispatchingLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * The casts are unchecked. A wrong type for the chosen kind fails with ClassCastException only
     * when the lambda runs, and every branch yields Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val onDismiss = first as (() -> Unit)?
            val dismiss = second as FocusManager
            // The cast only asserts the argument's type; the scope itself is not used.
            p1 as KeyboardActionScope
            if (onDismiss != null) {
                onDismiss.invoke()
            }
            // This runs after the optional callback. With force set to false, focus stays where it
            // is if the focused node has captured it.
            dismiss.clearFocus(force = false)
        }
        1 -> {
            val items = first as ImmutableList<Any?>
            val key = second as ((Any?) -> Unit)?
            val scope = p1 as LazyListScope
            // Each element becomes a RowItem, and every row gets the same nullable click handler.
            scope.items(items) { item ->
                RowItem(item = item, onClick = key)
            }
        }
        2 -> {
            val data = first as RegistrationWaitingForEmailFragment
            val uiState = second as ComposeBinding
            val match = p1 as Boolean

            uiState.groupNoEmailReceived.setVisibility(if (match) 0 else 8)

            // An active match shows the active resend icon; otherwise the plain one.
            val endDrawable = when (match) {
                true -> R.drawable.resend_email_active
                false -> R.drawable.resend_email
            }

            // Only the end slot gets a drawable, and the zeros leave the start, top and bottom
            // slots empty.
            uiState.secondText.setCompoundDrawablesWithIntrinsicBounds(0, 0, endDrawable, 0)
        }
        else -> {
            // Any kind other than 0, 1 or 2 lands here, including negative values.
            val position = first as MutableState<Any?>
            val size = second as MutableState<Any?>
            val coordinates = p1 as LayoutCoordinates
            position.value = coordinates
            size.value = coordinates.b0()
            Unit
        }
    }
}
