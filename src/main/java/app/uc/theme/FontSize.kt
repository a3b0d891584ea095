package app.uc.theme

/**
 * Contains font size customization options.
 *
 * @property title The font size for the title.
 * @property body The font size for the body.
 * @property small The font size for the small text.
 * @property tiny The font size for the tiny text.
 */
public data class UCFontSize(
    val title: Float,
    val body: Float,
    val small: Float,
    val tiny: Float,
) {
    /**
     * Kept empty so extension functions can be declared on UCFontSize.Companion.
     */
    public companion object
}
