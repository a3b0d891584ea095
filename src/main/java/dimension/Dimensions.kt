package dimension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/** This value in dp, as pixels at the screen's density. */
@Composable
fun Float.toPx(): Float = with(LocalDensity.current) { this@toPx.dp.toPx() }
