/*
 * Animates falling snow as white filled circles. onSizeChanged rebuilds the shared flakes list
 * with 150 flakes whenever the size changes. Each onDraw pass moves, steers and draws every flake,
 * then posts frameRunnable to run again after 5 ms.
 */
package de.galronia.app.shake.xmas

import callbacks.FrameRunnable
import snowfall.Snowflake
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class SnowfallView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    val flakes = ArrayList<Snowflake>()
    val frameRunnable = FrameRunnable(2, this)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        for (flake in flakes) {
            val snowflakeSize = flake.radius
            // Each flake moves speed pixels along its angle in radians; an angle near PI/2 moves
            // it mostly down the canvas.
            val x1 = flake.position.x + cos(flake.angle) * flake.speed
            val y1 = flake.position.y + sin(flake.angle) * flake.speed
            // Drifts the heading by a random amount in [-0.0025, 0.0025) radians each frame.
            flake.angle += Random.nextDouble(-25.0, 25.0) / 10000.0

            // Converting to Int truncates toward zero, so sub-pixel movement is lost.
            flake.position = Point(x1.toInt(), y1.toInt())

            val x = flake.position.x
            val y = flake.position.y
            // Respawn the flake above the top edge once it has left the canvas
            if (x < (snowflakeSize * -1 - 1) || x - snowflakeSize >= canvas.width || y < (snowflakeSize * -1 - 1) || y - snowflakeSize >= canvas.height) {
                flake.position.x = Random.nextInt(canvas.width)
                // With radius 5 the flake goes to y = -6, which does not meet the y < -6 test, so
                // it is not respawned again at once.
                flake.position.y = snowflakeSize * -1 - 1
                // Gives a new heading in [PI/2 - 0.05, PI/2 - 0.046), nearly straight down with a
                // slight rightward drift.
                flake.angle = Random.nextDouble() / 25.0 * 0.1 + PI / 2 - 0.05
            }

            canvas.drawCircle(flake.position.x.toFloat(), flake.position.y.toFloat(), snowflakeSize.toFloat(), flake.paint)
        }
        handler.postDelayed(frameRunnable, 5)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // All 150 flakes share this one paint object.
        if (w != oldW || h != oldH) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
            }
            flakes.clear()
            repeat(150) { flakes.add(Snowflake(w, h, paint)) }
        }
    }

    companion object {
        const val INITIAL_OFFSET = 0
    }
}
