/*
 * Holds two Compose text styles. Attributes not set here keep the TextStyle defaults.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppSmallTextStyles {
    val captionTextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val labelTextStyle = TextStyle(fontSize = 14.sp)
}
