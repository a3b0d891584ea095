package app.compose.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme.AppColors
import i1.n_2

/**
 * Tablets use style o for titles and subtitles; phones use j here. Text is white.
 */
@Composable
fun MaterialTheme.titleStyle(isTablet: Boolean): TextStyle =
    (if (isTablet) typography.o else typography.j).copy(
        color = AppColors.white
    )

@Composable
fun MaterialTheme.subtitleStyle(isTablet: Boolean): TextStyle =
    (if (isTablet) typography.o else typography.g).copy(
        color = AppColors.white, fontWeight = n_2.B
    )
