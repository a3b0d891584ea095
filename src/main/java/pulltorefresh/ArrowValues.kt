package pulltorefresh

/**
 * The pull-to-refresh arrow's look at a pull [progress] (0 = no pull, 1 = a full pull): it grows to
 * full size and turns with the pull, and keeps turning past a full pull.
 */
internal class ArrowValues(progress: Float) {
    val scale: Float = progress.coerceIn(0f, 1f)
    val rotation: Float = progress.coerceIn(0f, 2f) * 180f
}
