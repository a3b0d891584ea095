/*
 * Builds a placeholder list made of one leading item followed by exactly five identical
 * placeholder rows drawn with the captured spacing.
 */
package feed.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp

class SpacerLazyColumnBuilder(
    private val horizontalSpacing: Dp,
    private val verticalSpacing: Dp
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        scope.item(content = ComposableLambdas.emptyListContent)

        // The row count is fixed at five and does not depend on any data.
        scope.items(
            count = 5,
            itemContent = SpacerItemContent(horizontalSpacing, verticalSpacing)
        )
    }
}
