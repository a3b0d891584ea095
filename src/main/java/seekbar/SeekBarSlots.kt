package seekbar

import androidx.compose.runtime.Composable

/** What a video's seek bar shows above and below its slider. */
data class SeekBarSlots(
    val header: (@Composable () -> Unit)?,
    val secondHeader: (@Composable () -> Unit)?,
)
