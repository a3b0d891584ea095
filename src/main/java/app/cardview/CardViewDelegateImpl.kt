/*
 * Bundles unrelated helpers: creating a default instance, decoding a JSON array into strings,
 * keeping a CardView's background and padding in step with its elevation, and static utilities for
 * sRGB color math, paragraph drawing, component casting and argument checks. In setElevation the
 * CardView's flags flow into the background returned by getCardBackground, and that same
 * background is then read back for the radius and elevation that size the padding.
 * interpolateColor unpacks each channel, takes the color channels to linear light with toLinear,
 * blends them, returns them to sRGB with toSrgb and repacks the ints.
 */
package app.cardview

import androidx.compose.ui.graphics.Brush
import C0.N_2
import C0.s0_2
import androidx.cardview.widget.CardView
import app.persistence.ValueConverter
import factory.InstanceFactory
import interpolation.FloatLerp
import org.json.JSONArray
import references.ClassReferences
import kotlin.math.pow

open class CardViewDelegateImpl : InstanceFactory, ValueConverter, ClassReferences {

    override fun create(): Any {
        return DefaultInstance()
    }

    /** Parses a JSON array into an array holding the string form of each element. */
    override fun decode(value: String): Any {
        val array = JSONArray(value)
        val list = ArrayList<String>()
        val length = array.length()
        for (i in 0 until length) {
            list.add(array.get(i).toString())
        }
        return list.toTypedArray()
    }

    open fun onVisibleChanged(visible: Boolean) {
        // Intentionally does nothing.
    }

    /**
     * Stores the elevation and padding flags on the card background and recomputes the
     * shadow padding of the card.
     */
    open fun setElevation(cardViewDelegate: t.a_2, elevation: Float) {
        val background: t.b_2 = getCardBackground(cardViewDelegate)
        val delegate = cardViewDelegate as CardView.a
        val useCompatPadding: Boolean = delegate.`this$0`.getUseCompatPadding()
        val view: CardView = delegate.`this$0`
        val preventCornerOverlap: Boolean = view.getPreventCornerOverlap()
        // The background is only rewritten and invalidated when elevation or one of the two flags
        // differs, so repeated calls with unchanged values skip the `b(null)` rebuild and the
        // redraw.
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        // Without compat padding all four sides get zero; otherwise the padding comes from the
        // background's stored `e` and `a`, which is why the fields must be written before this
        // branch.
        if (!view.getUseCompatPadding()) {
            delegate.a(0, 0, 0, 0)
        } else {
            val maxElevation: Float = getCardBackground(cardViewDelegate).e
            val radius: Float = getCardBackground(cardViewDelegate).a
            val horizontalPadding: Float = t.c_2.a(maxElevation, radius, view.getPreventCornerOverlap())
            val verticalPadding: Float = t.c_2.b(maxElevation, radius, view.getPreventCornerOverlap())
            // Ceiling rounds fractional padding up, so 3.2 becomes 4 and the shadow is never
            // clipped by truncation; the horizontal value fills the first and third slots, the
            // vertical one the second and fourth.
            delegate.a(
                Math.ceil(horizontalPadding.toDouble()).toInt(),
                Math.ceil(verticalPadding.toDouble()).toInt(),
                Math.ceil(horizontalPadding.toDouble()).toInt(),
                Math.ceil(verticalPadding.toDouble()).toInt()
            )
        }
    }

    open fun selectIndex(index: Int) {
        throw NullPointerException()
    }

    open fun blur(): Boolean {
        throw NullPointerException()
    }

    open fun setActive(active: Boolean) {
        throw NullPointerException()
    }

    open fun resetSongCounter() {
        throw NullPointerException()
    }

    open fun setLevel(level: Int) {
        throw NullPointerException()
    }

    companion object {
        @JvmField
        var workerThread: Thread? = null

        /**
         * Standard sRGB-to-linear transfer: values up to 0.04045 use the linear segment, above it
         * the 2.4 power curve, so 0.5 maps to about 0.214.
         */
        @JvmStatic
        fun toLinear(srgb: Float): Float {
            return if (srgb <= 0.04045f) {
                srgb / 12.92f
            } else {
                (((srgb + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316)).toFloat()
            }
        }

        /**
         * Inverse of toLinear: below 0.0031308 a straight scale by 12.92, above it 1.055·x^(1/2.4)
         * − 0.055, so 0.214 maps back to about 0.5.
         */
        @JvmStatic
        fun toSrgb(luminance: Float): Float {
            return if (luminance <= 0.0031308f) {
                luminance * 12.92f
            } else {
                (1.055f * luminance.toDouble().pow(0.4166666567325592) - 0.055f).toFloat()
            }
        }

        /** Paints every paragraph in turn, moving the canvas down by each paragraph's height. */
        @JvmStatic
        fun drawChildren(
            multiParagraph: e1.p_2,
            canvas: N_2,
            brush: Brush,
            alpha: Float,
            shadow: s0_2,
            decoration: p1.h_2,
            drawStyle: E0.f_2
        ) {
            val infoList = multiParagraph.h
            val size: Int = infoList.size
            var index = 0
            // Order matters: each paragraph is drawn at the offset left by all earlier `g` calls,
            // so the offsets add up down the list.
            while (index < size) {
                val info = infoList[index] as e1.s_2
                info.a.l(canvas, brush, alpha, shadow, decoration, drawStyle)
                canvas.g(0.0f, info.a.d())
                index++
            }
        }

        /** Blends two ARGB colors, interpolating the color channels in linear light. */
        @JvmStatic
        fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
            // Equal colors or a fraction at or below 0 return the start color unchanged, and a
            // fraction at or above 1 returns the end color, so the blend below only runs for
            // fractions strictly between 0 and 1.
            if (startColor == endColor || fraction <= 0.0f) {
                return startColor
            }
            if (fraction >= 1.0f) {
                return endColor
            }
            // Channels are scaled to 0..1; alpha is blended as is while red, green and blue go to
            // linear light first, so for 0x80FF0000 alpha is 128/255 ≈ 0.502 and red is
            // toLinear(1.0) = 1.0.
            val startA = (startColor shr 24 and 0xff) / 255.0f
            val startR = toLinear((startColor shr 16 and 0xff) / 255.0f)
            val startG = toLinear((startColor shr 8 and 0xff) / 255.0f)
            val startB = toLinear((startColor and 0xff) / 255.0f)
            val endR = toLinear((endColor shr 16 and 0xff) / 255.0f)
            val endG = toLinear((endColor shr 8 and 0xff) / 255.0f)
            val endB = toLinear((endColor and 0xff) / 255.0f)
            val alpha = FloatLerp.lerp((endColor shr 24 and 0xff) / 255.0f, startA, fraction, startA)
            val red = FloatLerp.lerp(endR, startR, fraction, startR)
            val green = FloatLerp.lerp(endG, startG, fraction, startG)
            val blue = FloatLerp.lerp(endB, startB, fraction, startB)
            val redValue = toSrgb(red) * 255.0f
            val greenValue = toSrgb(green) * 255.0f
            val blueValue = toSrgb(blue) * 255.0f
            // Each channel is rounded back to 0..255 and shifted into its byte: alpha to bits
            // 24–31, red 16–23, green 8–15, blue 0–7.
            val alphaBits = Math.round(alpha * 255.0f) shl 24
            val colorBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
            return Math.round(blueValue) or colorBits
        }

        /** Casts the component, or the component its holder generates, to the requested type. */
        @JvmStatic
        fun getEntryPoint(entryPoint: Class<*>, component: Any?): Any? {
            // A holder that is not itself of the component type is unwrapped through `A()` and
            // checked again, so nested holders are followed until one matches or the exception is
            // thrown.
            if (component is je.a_2) {
                return entryPoint.cast(component)
            }
            if (component !is je.b_2) {
                throw IllegalStateException(
                    "Given component holder " + component!!.javaClass +
                        " does not implement " + je.a_2::class.java + " or " + je.b_2::class.java
                )
            }
            return getEntryPoint(entryPoint, component.A())
        }

        @JvmStatic
        fun getCardBackground(cardViewDelegate: t.a_2): t.b_2 {
            return (cardViewDelegate as CardView.a).a as t.b_2
        }

        @JvmStatic
        fun throwInvalidApplier() {
            throw IllegalStateException("Invalid applier")
        }

        @JvmStatic
        fun checkNotNull(obj: Any?, fieldName: String) {
            if (obj == null) throw NullPointerException(fieldName)
        }

        @JvmStatic
        fun checkPositive(value: Int, fieldName: String) {
            // Zero is rejected as well as negatives, so checkPositive(0, "count") throws "count >
            // 0 required but it was 0".
            if (value <= 0) throw IllegalArgumentException("$fieldName > 0 required but it was $value")
        }
    }
}
