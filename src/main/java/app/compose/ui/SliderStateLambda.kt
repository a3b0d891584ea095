/*
 * Builds a composable that draws Content for each SliderState, using the given slider colors.
 */
package app.compose.ui

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import e0.M_2
import ui.sheet.Content

fun SliderStateLambda(sliderColors: M_2): @Composable (SliderState) -> Unit = { sliderState ->
    Content(sliderState, colors = sliderColors)
}
