/*
 * Renders one lazy-list form item: it looks up the field composable at the given index, runs it in
 * the supplied item scope, then adds a spacer whose height is the padding value.
 */
package app.compose.content2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Draws one form field followed by a spacer
 */
class FormFieldRenderer(
    val formFields: List<@Composable LazyItemScope.() -> Unit>,
    val padding: Dp
) {
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within formFields; FormHolderBlock requests exactly formFields.size
        // items, so indexes run from 0 to size minus one.
        val formComposable = formFields[index]
        formComposable(itemScope)
        // The spacer comes after every field, including the last one, so it also separates the
        // final field from the submit item.
        Spacer(modifier = Modifier.height(padding))
    }
}
