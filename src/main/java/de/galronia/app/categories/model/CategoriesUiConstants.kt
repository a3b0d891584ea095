package de.galronia.app.categories.model

/**
 * Shared layout measurements for the categories screen; SPACING_LARGE is twice SPACING_SMALL.
 */
object CategoriesUiConstants {
    const val TILE_SIZE = 124F
    const val SPACING_SMALL = 8F
    const val SPACING_LARGE = 16F
}
