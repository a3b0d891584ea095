package app.ui.filter

/**
 * Maps a pair of size classes to a value.
 */
@Suppress("MagicNumber")
object FontWeightResolver {
    /**
     * Returns the value for the given width and height size classes, or [Float.NaN] when none applies.
     */
    @JvmStatic
    fun resolveWeight(widthSizeClass: Int, heightSizeClass: Int): Float {
        // Width class 0 gives NaN for any height. Width 1 with height 2 gives 750. Width 1 with
        // any height other than 1 or 2 falls through to NaN.
        return when {
            widthSizeClass == 0 -> Float.NaN
            widthSizeClass == 1 && heightSizeClass == 1 -> 700f
            widthSizeClass == 1 && heightSizeClass == 2 -> 750f
            // Width class 2 ignores the height entirely.
            widthSizeClass == 2 -> 650f
            else -> Float.NaN
        }
    }
}
