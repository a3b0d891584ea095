package chip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Chip
import androidx.compose.material.ChipColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A greeting of the chat's greeting options: a Material chip in the given colours. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GreetingChip(
    onClick: () -> Unit,
    modifier: Modifier,
    colors: ChipColors,
    content: @Composable RowScope.() -> Unit,
) {
    Chip(onClick = onClick, modifier = modifier, colors = colors, content = content)
}
