/*
 * Pairs two Int resource ids, an error label string and a drawable.
 */
package app.compose.lambda2

data class ErrorBottomSheetResources(
    val errorLabelStringResId: Int,
    val errorDrawableResId: Int
)
