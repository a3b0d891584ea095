package app.border

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The one-dp stroke the outlined buttons draw in the given colour. */
fun outlineBorder(color: Color): BorderStroke = BorderStroke(1.dp, color)
