package app.uc.theme

/**
 * Contains different color customization options.
 *
 * @property text100 The first text color options.
 * @property text80 The color for the second level text.
 * @property text16 The color for the tertiary level text.
 * @property text2 The color for the quaternary level text.
 * @property layerBackgroundColor The main color of the background.
 * @property layerBackgroundSecondaryColor The secondary color of the background.
 * @property selectedTabColor The color of the selected tab.
 * @property linkColor The color of the links.
 * @property overlayColor The overlay color, used to create a veil on top of the first layer when opening the second layer.
 * @property tabsBorderColor The main color of the tabs borders.
 */
public data class UCColorPalette(
    val text100: Int?,
    val text80: Int?,
    val text16: Int?,
    val text2: Int?,
    val layerBackgroundColor: Int?,
    val layerBackgroundSecondaryColor: Int?,
    val selectedTabColor: Int?,
    val linkColor: Int?,
    val overlayColor: Int?,
    val tabsBorderColor: Int,
) {
    /**
     * Kept empty so extensions can be declared on UCColorPalette.Companion. tabsBorderColor is the
     * only non-nullable color, so every palette must supply it, while the others may be null.
     */
    public companion object
}
