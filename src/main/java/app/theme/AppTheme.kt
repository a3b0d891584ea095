package app.theme

import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object AppTheme {
    /**
     * Built once with the object and shared by every ThemedContent call.
     */
    val defaultColorScheme = ColorSchemeKt.e(
        AppColors.darkInk,
        AppColors.white,
        AppColors.pinkSurface,
        AppColors.white,
        AppColors.white,
        AppColors.white,
        AppColors.white,
        AppColors.white,
        AppColors.white,
        AppColors.white,
        1073700828,
        8,
    )

    @Composable
    fun ThemedContent(
        content: @Composable () -> Unit
    ) {
        // Always applies defaultColorScheme; nothing here picks a scheme by system setting.
        MaterialTheme(
            colorScheme = defaultColorScheme,
            content = content
        )
    }
}
