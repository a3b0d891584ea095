package app.uc.theme

/**
 * Contains all customization options.
 *
 * @property colorPalette A [UCColorPalette] object containing different color customization options.
 * @property fonts A [UCFontTheme] object containing different font customization options.
 * @property toggleTheme A [UCToggleTheme] object containing different toggle (switch) customization options.
 * @property buttonTheme An [UCButtonTheme] object containing different button customization options for the first layer.
 * @property bannerCornerRadius The corner radius of the banner in dp.
 */
public data class UCThemeData(
    val colorPalette: UCColorPalette,
    val fonts: UCFontTheme,
    val toggleTheme: UCToggleTheme?,
    val buttonTheme: UCButtonTheme,
    val bannerCornerRadius: Int,
) {
    /**
     * Kept empty for extensions on UCThemeData.Companion. toggleTheme is the only nullable part,
     * so callers must handle its absence.
     */
    public companion object
}
