/*
 * Defines a body style and a bold serif base style. The title, headline and app bar styles are
 * copies of the base that change one attribute and keep its weight and family.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object AppTextStyles {
    val bodyTextStyle = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.ExtraLight, fontFamily = FontFamily.SansSerif, textAlign = TextAlign.Center
    )
    val baseTextStyle = TextStyle(
        fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Serif
    )
    val titleTextStyle = baseTextStyle.copy(fontSize = 18.sp)
    val headlineTextStyle = baseTextStyle.copy(fontSize = 24.sp)
    /**
     * Keeps the base's 16 sp size and sets only the line height.
     */
    val appBarTextStyle = baseTextStyle.copy(lineHeight = 19.sp)
}
