/*
 * Fills the width, wraps its content's height and sits on the secondary background with 20dp
 * vertical padding. The row's items come from productPlaceholderItems and share the title's shape.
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Loading placeholder: a title placeholder above a horizontal row of card placeholders.
 */
@Composable
fun ProductPlaceholder(modifier: Modifier = Modifier) {
    // The Int overload is a percentage, so the corners round at 6% of the smaller side.
    val shape = RoundedCornerShape(6)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColors.SecondaryBackground)
            .padding(vertical = 20.dp),
    ) {
        // Padding follows size, so the 16dp start inset sits inside the 160dp width, leaving a
        // 144dp wide placeholder.
        CardPlaceholder(
            modifier = Modifier.size(160.dp, 28.dp).padding(start = 16.dp),
            shape = shape,
        )
        // The 16dp content padding lines the first card up with the title's inset, and the cards
        // are spaced 12dp apart.
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = productPlaceholderItems(shape),
        )
    }
}
