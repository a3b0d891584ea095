/*
 * Builds an Android LinearGradient between two packed points, where an infinite coordinate stands
 * for the full size along that axis. equals, hashCode and toString cover the same four properties,
 * so a new property must be added to all three.
 */
package app.util

import android.graphics.LinearGradient
import android.graphics.Shader
import app.geometry.DragScope

class LinearGradientShader(
    val colors: List<Color2>,
    stops: ArrayList<Float>?,
    val start: Long,
    val end: Long
) : ShaderBrushBase() {

    val stops: List<Float>? = stops

    /**
     * Each Long packs x in the high 32 bits and y in the low 32; a coordinate equal to positive
     * infinity takes the matching size component, so end = (inf, 0) with size = (300, 50) becomes
     * (300, 0), a gradient across the full width.
     */
    override fun createShader(size: Long): Shader {
        val startXBits = (start shr 32).toInt()
        val startX = Float.fromBits(
            if (Float.fromBits(startXBits) == Float.POSITIVE_INFINITY) (size shr 32).toInt() else startXBits
        )

        val startYBits = (start and 0xFFFFFFFFL).toInt()
        val startY = Float.fromBits(
            if (Float.fromBits(startYBits) == Float.POSITIVE_INFINITY) (size and 0xFFFFFFFFL).toInt() else startYBits
        )

        val endXBits = (end shr 32).toInt()
        val endX = Float.fromBits(
            if (Float.fromBits(endXBits) == Float.POSITIVE_INFINITY) (size shr 32).toInt() else endXBits
        )

        val endYBits = (end and 0xFFFFFFFFL).toInt()
        val endY = Float.fromBits(
            if (Float.fromBits(endYBits) == Float.POSITIVE_INFINITY) (size and 0xFFFFFFFFL).toInt() else endYBits
        )

        val packStartXY = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xFFFFFFFFL)
        val packEndXY = (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xFFFFFFFFL)

        val startComponentX = Float.fromBits((packStartXY shr 32).toInt())
        val startComponentY = Float.fromBits((packStartXY and 0xFFFFFFFFL).toInt())
        val endComponentX = Float.fromBits((packEndXY shr 32).toInt())
        val endComponentY = Float.fromBits((packEndXY and 0xFFFFFFFFL).toInt())
        // Stops are validated before any array is built, and the extra color count is passed to
        // both the color and stop array builders.
        ShaderColors.checkColorStops(colors, stops)
        val colorCount = ShaderColors.extraColorCount(colors)
        return LinearGradient(
            startComponentX,
            startComponentY,
            endComponentX,
            endComponentY,
            ShaderColors.colorArray(colorCount, colors),
            ShaderColors.stopArray(colorCount, stops, colors),
            LazyRowScopeAdapter.toTileMode(0)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientShader) return false
        if (colors != other.colors) return false
        if (stops != other.stops) return false
        // Positions are compared through DragScope.areEqual rather than by raw Long equality.
        if (!DragScope.areEqual(start, other.start)) return false
        if (!DragScope.areEqual(end, other.end)) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain over colors, stops (0 when null), start and end.
        val result = colors.hashCode() * 31
        val combined = TaskResponseHandler.hashWithLong(
            TaskResponseHandler.hashWithLong((result + (stops?.hashCode() ?: 0)) * 31, 31, start),
            31,
            end
        )
        return 0.hashCode() + combined
    }

    override fun toString(): String {
        // A packed offset is printed only when both of its coordinates are finite
        val startValue = if (((((start and 0x7f8000007f800000L) xor 0x7f8000007f800000L) - 4294967297L) and
                    -0x7fffffff80000000L) == 0L
        ) {
            "start=${DragScope.asString(start)}, "
        } else {
            ""
        }
        val endValue = if (((((end and 0x7f8000007f800000L) xor 0x7f8000007f800000L) - 4294967297L) and
                    -0x7fffffff80000000L) == 0L
        ) {
            "end=${DragScope.asString(end)}, "
        } else {
            ""
        }
        // A non-finite start or end is dropped from the text entirely, and the tile mode is always
        // printed as Clamp.
        return "LinearGradient(colors=$colors, stops=$stops, ${startValue}${endValue}tileMode=Clamp)"
    }
}
