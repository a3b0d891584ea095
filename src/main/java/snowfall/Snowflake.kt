package snowfall

import android.graphics.Paint
import android.graphics.Point
import kotlin.math.PI
import kotlin.random.Random

/**
 * One flake of SnowfallView: a circle at a random place of the [width] x [height] canvas, falling
 * nearly straight down.
 */
class Snowflake(width: Int, height: Int, val paint: Paint) {
    val radius: Int = Random.nextInt(2, 8)
    val speed: Double = Random.nextDouble(1.0, 4.0)
    var angle: Double = Random.nextDouble() / 25.0 * 0.1 + PI / 2 - 0.05
    var position: Point = Point(Random.nextInt(width.coerceAtLeast(1)), Random.nextInt(height.coerceAtLeast(1)))
}
