/*
 * Builds the lazy-list content for a form: one item per field, each drawn by a shared
 * FormFieldRenderer with the spacing value, then a single submit-button item padded above and
 * below, then any extra content last. Because the class is a function of LazyListScope, an
 * instance can be passed directly as LazyColumn content.
 */
package app.compose.content2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Content block holder for form fields
 */
class FormHolderBlock(
    val formFields: List<@Composable LazyItemScope.() -> Unit>,
    val extraContent: (LazyListScope.() -> Unit)?,
    val spacing: Dp,
    val padding: Dp,
    val submitButton: @Composable () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(block: LazyListScope) {
        // The field spacing, not the padding, is handed to the renderer as its spacer height.
        val renderer = FormFieldRenderer(formFields, spacing)
        // The content type provider returns null for every index, so the field items carry no
        // content type.
        block.items(
            count = formFields.size,
            contentType = FormFieldItemProvider(formFields),
            itemContent = { index -> renderer.invoke(this, index) }
        )

        // Submit button
        val submitItem = FormSpacedItem(padding, submitButton)
        // Added after the field items, so the button follows the last field and comes before any
        // extra content.
        block.item { submitItem.renderItem(this) }

        // Extra content
        extraContent?.invoke(block)
    }
}
