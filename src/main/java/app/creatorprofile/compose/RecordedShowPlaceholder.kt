/*
 * Shows the recorded shows loading state as shimmer boxes on the primary background. A title
 * shimmer sits above a horizontal row of three card shimmers, which have the same size as
 * RecordedShowCardItemContent's placeholder.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.compose3.ShimmerBox

/**
 * Loading placeholder: a title placeholder above a horizontal row of card placeholders.
 */
@Composable
fun RecordedShowPlaceholder(modifier: Modifier = Modifier) {
    // A 6 percent corner radius, shared by the title and every card.
    val shape = RoundedCornerShape(6)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColors.PrimaryBackground)
            .padding(vertical = 20.dp),
    ) {
        // Size comes before padding, so the 16dp start padding shrinks the visible shimmer to 144
        // by 28dp.
        ShimmerBox(
            modifier = Modifier.size(160.dp, 28.dp).padding(start = 16.dp),
            shape = shape,
        )
        // The LazyRow composes only the cards that fit on screen out of the three.
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = recordedShowPlaceholderItems(shape),
        )
    }
}

/** Three 280×365dp card placeholders (RecordedShowCardItemContent's size). */
private fun recordedShowPlaceholderItems(shape: Shape): LazyListScope.() -> Unit = {
    items(3) { ShimmerBox(modifier = Modifier.size(280.dp, 365.dp), shape = shape) }
}
