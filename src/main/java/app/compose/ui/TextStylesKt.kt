package app.compose.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme.AppColors

/**
 * Tablets use labelSmall for titles and subtitles; phones use bodyLarge and titleLarge here. Text is white.
 */
@Composable
fun MaterialTheme.titleStyle(isTablet: Boolean): TextStyle =
    (if (isTablet) typography.labelSmall else typography.bodyLarge).copy(
        color = AppColors.white
    )

@Composable
fun MaterialTheme.subtitleStyle(isTablet: Boolean): TextStyle =
    (if (isTablet) typography.labelSmall else typography.titleLarge).copy(
        color = AppColors.white, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
    )
