package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing and sizes of the greeting options over the live chat. */
class AppDimens(
    val paddingSmall: Dp = 8.dp,
    val paddingMedium: Dp = 16.dp,
    val chipMinHeight: Dp = 32.dp,
    val iconButtonSize: Dp = 32.dp,
)

private val DefaultAppDimens = AppDimens()

@Composable
fun appDimens(): AppDimens = DefaultAppDimens
