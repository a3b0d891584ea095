/*
 * Helpers for 4x4 matrices held as 16-float arrays: building and resetting the identity, mapping a
 * point or a rectangle with a divide by w, and multiplying or translating in place. Points travel
 * as a Long with X's float bits high and Y's low, and point mapping and translate take z as 0.
 * Mapping reads x, y and w from entries 0, 4, 12; 1, 5, 13; and 3, 7, 15. Each helper that takes
 * arrays first checks for at least 16 values and otherwise returns its input or does nothing.
 */
package app.util

import app.geometry.MutableRect
import java.lang.Float.floatToRawIntBits

/**
 * 4x4 Matrix stored as 16 floats.
 *
 * Helpers are exposed to Java via @JvmStatic.
 */
@JvmInline
value class Mat4(val values: FloatArray) {

    companion object {
        /**
         * Each call builds a new array with ones at indices 0, 5, 10 and 15, so callers may mutate
         * the result.
         */
        @JvmStatic
        inline fun identity(): FloatArray =
            floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)

        /**
         * Transforms a point (x, y) by a 4x4 Matrix.
         *
         * @param xy:       Input Point, packed as the float bits of X (high 32 bits) and Y (low 32 bits).
         * @param matrix:   The 4x4 Matrix.
         * @return: Resulting Point, packed the same way.
         */
        @JvmStatic
        inline fun transformPoint(xy: Long, matrix: FloatArray): Long {
            // A matrix with fewer than 16 values maps the point to itself.
            if (matrix.size < 16) return xy

            // With z taken as 0, only these nine entries affect x, y and w; indices 2, 6, 8 to 11
            // and 14 are never read.
            val m0 = matrix[0]
            val m4 = matrix[4]
            val m12 = matrix[12]
            val m1 = matrix[1]
            val m5 = matrix[5]
            val m13 = matrix[13]
            // Perspective
            val m3 = matrix[3]
            val m7 = matrix[7]
            val m15 = matrix[15]

            // Unpack Input
            val x = java.lang.Float.intBitsToFloat((xy ushr 32).toInt())
            // toInt keeps the low 32 bits, which hold Y.
            val y = java.lang.Float.intBitsToFloat(xy.toInt())

            // Perspective Denom: m3*x + m7*y + m15 (Ignoring Z input)
            val w = m3 * x + m7 * y + m15
            // A w of 0 makes iw infinite, and a NaN w makes it NaN.
            val iw = 1f / w
            // Safety check for infinite
            val invW = if ((floatToRawIntBits(iw) and 0x7fffffff) >= 0x7f800000) 0f else iw

            // x_out = (m0*x + m4*y + m12) * invW
            val outX = (m0 * x + m4 * y + m12) * invW
            val outY = (m1 * x + m5 * y + m13) * invW

            // toLong sign-extends negative bit patterns, so Y is masked to 32 bits before the OR,
            // while X's extended bits are shifted out; for outY = -1f, 0xBF800000 becomes
            // 0xFFFFFFFFBF800000 and masking restores 0x00000000BF800000.
            val rx = floatToRawIntBits(outX).toLong()
            val ry = floatToRawIntBits(outY).toLong()
            return (rx shl 32) or (ry and 0xffffffffL)
        }

        /**
         * Maps all four corners and replaces rect with their axis-aligned bounds, since rotation
         * or perspective can slant mapped edges; min and max also reorder flips, so with m0 = -1
         * and otherwise identity, left 1 and right 3 map to -1 and -3, giving left -3 and right
         * -1.
         */
        @JvmStatic
        inline fun mapRect(
            matrix: FloatArray,
            rect: MutableRect,
        ) {
            // A short matrix leaves rect untouched.
            if (matrix.size < 16) return

            // The corners are copied first because rect is overwritten only after all four corners
            // are mapped.
            val left = rect.left
            val top = rect.top
            val right = rect.right
            val bottom = rect.bottom

            // Pre-load matrix components
            val m0 = matrix[0]
            val m1 = matrix[1]
            val m3 = matrix[3]
            val m4 = matrix[4]
            val m5 = matrix[5]
            val m7 = matrix[7]
            val m12 = matrix[12]
            val m13 = matrix[13]
            val m15 = matrix[15]

            // 1. Top-Left (l, t)
            val w0 = 1f / (m3 * left + m7 * top + m15)
            // Same clamp as in transformPoint: a corner with w of 0 or NaN collapses to the origin
            // and still takes part in the bounds.
            val invW0 = if ((floatToRawIntBits(w0) and 0x7fffffff) >= 0x7f800000) 0f else w0

            val x0 = (m0 * left + m4 * top + m12) * invW0
            val y0 = (m1 * left + m5 * top + m13) * invW0

            // 2. Bottom-Left (l, b)
            val wLB = m3 * left + m7 * bottom + m15
            val invWLB = 1f / wLB
            val safeInvWLB = if ((floatToRawIntBits(invWLB) and 0x7fffffff) >= 0x7f800000) 0f else invWLB
            val xLB = (m0 * left + m4 * bottom + m12) * safeInvWLB
            val yLB = (m1 * left + m5 * bottom + m13) * safeInvWLB

            // 3. Top-Right (r, t)
            val wRT = m3 * right + m7 * top + m15
            val invWRT = 1f / wRT
            val safeInvWRT = if ((floatToRawIntBits(invWRT) and 0x7fffffff) >= 0x7f800000) 0f else invWRT
            val xRT = (m0 * right + m4 * top + m12) * safeInvWRT
            val yRT = (m1 * right + m5 * top + m13) * safeInvWRT

            // 4. Bottom-Right (r, b)
            val wRB = m3 * right + m7 * bottom + m15
            val invWRB = 1f / wRB
            val safeInvWRB = if ((floatToRawIntBits(invWRB) and 0x7fffffff) >= 0x7f800000) 0f else invWRB
            val xRB = (m0 * right + m4 * bottom + m12) * safeInvWRB
            val yRB = (m1 * right + m5 * bottom + m13) * safeInvWRB

            rect.left = Math.min(x0, Math.min(xLB, Math.min(xRT, xRB)))
            rect.top = Math.min(y0, Math.min(yLB, Math.min(yRT, yRB)))
            rect.right = Math.max(x0, Math.max(xLB, Math.max(xRT, xRB)))
            rect.bottom = Math.max(y0, Math.max(yLB, Math.max(yRT, yRB)))
        }

        /**
         * Overwrites the first 16 entries in place; later entries of a longer array are kept.
         */
        @JvmStatic
        inline fun setIdentity(m: FloatArray) {
            if (m.size < 16) return
            m[0] = 1f
            m[1] = 0f
            m[2] = 0f
            m[3] = 0f
            m[4] = 0f
            m[5] = 1f
            m[6] = 0f
            m[7] = 0f
            m[8] = 0f
            m[9] = 0f
            m[10] = 1f
            m[11] = 0f
            m[12] = 0f
            m[13] = 0f
            m[14] = 0f
            m[15] = 1f
        }

        /**
         * Only a is written, and b is cached before any write, so multiply(m, m) squares m
         * correctly.
         */
        @JvmStatic
        inline fun multiply(
            a: FloatArray,
            b: FloatArray,
        ) {
            // A_new = A * B, where result[row * 4 + col] = sum_k a[row * 4 + k] * b[k * 4 + col].
            // All values are computed before writing back to A.
            if (a.size < 16 || b.size < 16) return

            // Cache B
            val b0x = b[0]
            val b0y = b[1]
            val b0z = b[2]
            val b0w = b[3]
            val b1x = b[4]
            val b1y = b[5]
            val b1z = b[6]
            val b1w = b[7]
            val b2x = b[8]
            val b2y = b[9]
            val b2z = b[10]
            val b2w = b[11]
            val b3x = b[12]
            val b3y = b[13]
            val b3z = b[14]
            val b3w = b[15]

            // Row 0 of Result
            val r0x = a[0] * b0x + a[1] * b1x + a[2] * b2x + a[3] * b3x
            val r0y = a[0] * b0y + a[1] * b1y + a[2] * b2y + a[3] * b3y
            val r0z = a[0] * b0z + a[1] * b1z + a[2] * b2z + a[3] * b3z
            val r0w = a[0] * b0w + a[1] * b1w + a[2] * b2w + a[3] * b3w

            // Row 1 of Result
            val r1x = a[4] * b0x + a[5] * b1x + a[6] * b2x + a[7] * b3x
            val r1y = a[4] * b0y + a[5] * b1y + a[6] * b2y + a[7] * b3y
            val r1z = a[4] * b0z + a[5] * b1z + a[6] * b2z + a[7] * b3z
            val r1w = a[4] * b0w + a[5] * b1w + a[6] * b2w + a[7] * b3w

            // Row 2 of Result
            val r2x = a[8] * b0x + a[9] * b1x + a[10] * b2x + a[11] * b3x
            val r2y = a[8] * b0y + a[9] * b1y + a[10] * b2y + a[11] * b3y
            val r2z = a[8] * b0z + a[9] * b1z + a[10] * b2z + a[11] * b3z
            val r2w = a[8] * b0w + a[9] * b1w + a[10] * b2w + a[11] * b3w

            // Row 3 of Result
            val r3x = a[12] * b0x + a[13] * b1x + a[14] * b2x + a[15] * b3x
            val r3y = a[12] * b0y + a[13] * b1y + a[14] * b2y + a[15] * b3y
            val r3z = a[12] * b0z + a[13] * b1z + a[14] * b2z + a[15] * b3z
            val r3w = a[12] * b0w + a[13] * b1w + a[14] * b2w + a[15] * b3w

            // Store result back to A
            a[0] = r0x
            a[1] = r0y
            a[2] = r0z
            a[3] = r0w
            a[4] = r1x
            a[5] = r1y
            a[6] = r1z
            a[7] = r1w
            a[8] = r2x
            a[9] = r2y
            a[10] = r2z
            a[11] = r2w
            a[12] = r3x
            a[13] = r3y
            a[14] = r3z
            a[15] = r3w
        }

        /**
         * Post-multiplies m by a translation of (x, y, 0), so entries 12 to 15 become m times (x,
         * y, 0, 1); from identity, translate(m, 2f, 3f) sets m[12] = 2, m[13] = 3, m[14] = 0,
         * m[15] = 1, and a later translate(m, 1f, 1f) makes m[12] = 3 and m[13] = 4.
         */
        @JvmStatic
        inline fun translate(
            m: FloatArray,
            x: Float,
            y: Float,
        ) {
            if (m.size < 16) return

            // Only indices 12..15 change; z is taken as 0.
            val tx = m[0] * x + m[4] * y + m[8] * 0f + m[12]
            val ty = m[1] * x + m[5] * y + m[9] * 0f + m[13]
            val tz = m[2] * x + m[6] * y + m[10] * 0f + m[14]
            val tw = m[3] * x + m[7] * y + m[11] * 0f + m[15]

            m[12] = tx
            m[13] = ty
            m[14] = tz
            m[15] = tw
        }
    }

    /**
     * Prints four rows of four values in index order, each framed by | characters that trimIndent
     * keeps; it needs at least 16 values.
     */
    override fun toString(): String =
        values.run {
            """
            |${get(0)} ${get(1)} ${get(2)} ${get(3)}|
            |${get(4)} ${get(5)} ${get(6)} ${get(7)}|
            |${get(8)} ${get(9)} ${get(10)} ${get(11)}|
            |${get(12)} ${get(13)} ${get(14)} ${get(15)}|
        """.trimIndent()
        }
}
