/*
 * Wraps dimensionResource, so it works only inside composition.
 */
package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/** Dimension resources read in composables. */
object DimensionResolver {
    @Composable
    fun dimension(id: Int): Dp = dimensionResource(id)
}
