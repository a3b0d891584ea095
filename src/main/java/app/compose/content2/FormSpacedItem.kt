/*
 * Renders the submit button as one lazy-list item, with a spacer of the padding height placed both
 * before and after it.
 */
package app.compose.content2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Submit button item, with a spacer above and below it
 */
class FormSpacedItem(
    val padding: Dp,
    val submitButton: @Composable () -> Unit
) {
    /**
     * Called by FormHolderBlock for its single submit item.
     */
    @Composable
    fun renderItem(scope: LazyItemScope) {
        // The same padding value sets both spacers, so the space before and after the button is
        // equal.
        Spacer(modifier = Modifier.height(padding))
        submitButton()
        Spacer(modifier = Modifier.height(padding))
    }
}
