/*
 * Holds two grid item contents, each created once, so every grid item that uses one shares the
 * same lambda.
 */
package app.tvshow.player

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object ComposeLambdas {

    val dividerLambda: @Composable LazyGridItemScope.() -> Unit = { DividerSpacerItem(0).invoke(this) }

    /**
     * This draws SpacerItemContent kind 0, which is the padded divider.
     */
    val spacerLambda: @Composable LazyGridItemScope.() -> Unit = { SpacerItemContent(0).invoke(this) }
}
