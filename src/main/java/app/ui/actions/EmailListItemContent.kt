/*
 * Renders one lazy-list item as an outlined text field showing email, and forwards edits to
 * onEmailChange through a remembered InputEventForwarder.
 */
package app.ui.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.compose.content2.outlinedTextField
import content.ScopedContent
import events.InputEventForwarder
import lazylist.LazyItemScope
import resources.StringResources

class EmailListItemContent(
    private val email: String,
    private val onEmailChange: (Any) -> Unit,
    private val label: String,
) : ScopedContent<LazyItemScope> {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // The label comes from a fixed string resource, while the label constructor value is shown
        // as the placeholder.
        outlinedTextField(
            text = email,
            onValueChange = remember(onEmailChange) { InputEventForwarder(1, onEmailChange) },
            label = StringResources.get(2132017387),
            placeHolder = label
        )
    }
}
