package app.ui.compose3

import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/**
 * Each family holds a single device font, found by the given name.
 */
fun condensedFontFamily(): FontFamily {
    return FontFamily(Font(DeviceFontFamilyName("sans-serif-condensed")))
}

fun sansSerifFontFamily(): FontFamily {
    return FontFamily(Font(DeviceFontFamilyName("sans-serif")))
}
