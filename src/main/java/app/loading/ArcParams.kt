package app.loading

/**
 * Holder for the values needed to draw one frame of the progress arc animation.
 */
class ArcParams(
    val startAngle: Float,
    val startOffset: Float,
    val endAngle: Float,
    val alpha: Float
)
