/*
 * Builds a Material 3 light color scheme from AppColors and wraps composable content in
 * MaterialTheme with that scheme.
 */
package app.theme

import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object AppTheme {
    /**
     * Roles not named here keep the defaults of lightColorScheme. Background, surface and every
     * surface container role listed read white.
     */
    val defaultColorScheme = lightColorScheme(
        primary = AppColors.darkInk,
        onPrimary = AppColors.white,
        secondary = AppColors.pinkSurface,
        background = AppColors.white,
        surface = AppColors.white,
        surfaceContainer = AppColors.white,
        surfaceContainerHigh = AppColors.white,
        surfaceContainerHighest = AppColors.white,
        surfaceContainerLow = AppColors.white,
        surfaceDim = AppColors.white,
    )

    @Composable
    fun ThemedContent(
        content: @Composable () -> Unit
    ) {
        // Only colorScheme is passed, so typography and shapes stay at the MaterialTheme defaults.
        MaterialTheme(
            colorScheme = defaultColorScheme,
            content = content
        )
    }
}
