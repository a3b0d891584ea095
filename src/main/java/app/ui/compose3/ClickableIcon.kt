/*
 * Draws the ic_arrow_back_white drawable as a clickable image with no content description; the
 * click handler is chained after the caller's modifier, and alignment defaults to top end.
 */
package app.ui.compose3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.R

@Composable
fun ClickableIcon(onClick: () -> Unit, modifier: Modifier = Modifier, alignment: Alignment = Alignment.TopEnd) {
    Image(
        painter = painterResource(R.drawable.ic_arrow_back_white),
        contentDescription = null,
        modifier = modifier.clickable(onClick = onClick),
        alignment = alignment,
    )
}
