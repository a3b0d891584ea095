/*
 * Draws a tinted close icon pinned to the top-end corner of the enclosing Box, which calls onClick
 * when tapped and has no content description.
 */
package bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.Color2
import icons.closeIcon

/**
 * Padding comes before clickable, so the 16 dp inset is not part of the touch area.
 */
@Composable
internal fun BoxScope.closeIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    Icon(
        imageVector = closeIcon(),
        modifier = modifier.align(Alignment.TopEnd).padding(top = 16.dp, end = 16.dp).clickable { onClick() },
        contentDescription = null,
        tint = Color2.iconTint,
    )
