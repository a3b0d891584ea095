package app.ui.compose3

import androidx.compose.ui.text.font.FontFamily

/**
 * Each family holds a single Roboto entry, built from the given name.
 */
fun condensedFontFamily(): FontFamily {
    return FontFamily(Roboto("sans-serif-condensed"))
}

fun sansSerifFontFamily(): FontFamily {
    return FontFamily(Roboto("sans-serif"))
}
