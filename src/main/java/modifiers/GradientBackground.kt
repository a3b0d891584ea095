package modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** A rounded background running horizontally from [start] to [end]. */
fun Modifier.gradientBackground(start: Color, end: Color): Modifier =
    background(brush = Brush.horizontalGradient(listOf(start, end)), shape = RoundedCornerShape(12))
