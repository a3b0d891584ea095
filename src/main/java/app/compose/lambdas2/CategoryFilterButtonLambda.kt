/*
 * Draws the category's label in the given colour as button content. The label is read from the
 * model each time the body runs, and the body may be skipped when the composer reports no change.
 */
package app.compose.lambdas2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import de.galronia.app.search.result.model.CategoryFilterUiModel

/** Label of a category filter button, drawn in [textColor]. */
class CategoryFilterButtonLambda(
    private val category: CategoryFilterUiModel,
    private val textColor: Color,
) : Function3<RowScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skipping is possible only when the flags masked with 0x11 equal 16.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(
                text = category.label,
                color = textColor,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
