/*
 * Defines a c_2 subclass whose per-component bounds are -2 and 2 and whose conversion methods
 * coerce r, g and b into that range before packing, returning or forwarding them.
 */
package app.core

import C0.V_2
import D0.c_2

/**
 * Clamps all values to the range [-2, 2].
 */
class ClampedTransform(
    id: Int,
    model: Long,
    name: String
) : c_2(
    id,
    model,
    name
) {
    /**
     * Lower bound for each component; the index argument is ignored.
     */
    override fun c(component: Int): Float {
        return -2f
    }

    override fun b(component: Int): Float {
        return 2f
    }

    /**
     * Packs clamped r into the high 32 bits and clamped g into the low 32 bits; b is not used.
     */
    override fun e(r: Float, g: Float, b: Float): Long {
        val x = r.coerceIn(-2f, 2f)
        val y = g.coerceIn(-2f, 2f)
        // The mask keeps a negative y, whose raw bits sign-extend when widened to Long, from
        // overwriting the high half that holds x.
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }

    override fun g(r: Float, g: Float, b: Float): Float {
        return b.coerceIn(-2f, 2f)
    }

    /**
     * Alpha is forwarded unclamped.
     */
    override fun h(r: Float, g: Float, b: Float, a: Float, colorSpace: c_2): Long {
        val x = r.coerceIn(-2f, 2f)
        val y = g.coerceIn(-2f, 2f)
        val z = b.coerceIn(-2f, 2f)
        return V_2.a(x, y, z, a, colorSpace)
    }

    /**
     * Clamps in place, so the caller's array changes; it needs at least three entries, and any
     * later entries are left as they are.
     */
    override fun a(v: FloatArray): FloatArray {
        v[0] = v[0].coerceIn(-2f, 2f)
        v[1] = v[1].coerceIn(-2f, 2f)
        v[2] = v[2].coerceIn(-2f, 2f)
        return v
    }

    override fun f(v: FloatArray): FloatArray {
        v[0] = v[0].coerceIn(-2f, 2f)
        v[1] = v[1].coerceIn(-2f, 2f)
        v[2] = v[2].coerceIn(-2f, 2f)
        return v
    }
}
