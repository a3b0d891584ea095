package app.uc.theme

/**
 * Contains different button customization options for the first layer.
 */
public data class UCButtonTheme(
    val acceptAll: UCButtonCustomization,
    val denyAll: UCButtonCustomization,
    val manage: UCButtonCustomization,
    val save: UCButtonCustomization,
    val ok: UCButtonCustomization,
) {
    /**
     * Kept empty so extension functions can be declared on UCButtonTheme.Companion.
     */
    public companion object
}
