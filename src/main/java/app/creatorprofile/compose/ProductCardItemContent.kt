/*
 * Builds lazy list item content that draws a 220 by 288dp card placeholder in the given shape,
 * ignoring the item index.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun ProductCardItemContent(
    shape: RoundedCornerShape
): @Composable LazyItemScope.(Int) -> Unit {
    return { _ ->
        CardPlaceholder(modifier = Modifier.size(220.dp, 288.dp), shape = shape)
    }
}
