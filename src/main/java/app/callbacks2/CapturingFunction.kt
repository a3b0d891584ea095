/*
 * Packs three captured values and a kind code into one single-argument callback, with the kind
 * choosing the branch on each invoke. Kind 0 drives a fling. Each step passes the change in
 * animated value to a fling callback, keeps the previous value and a velocity in shared float
 * refs, and calls the fling's a() when too much of the change is left over. Kind 1 reports a
 * product click. Any other kind adds a row of product items to a lazy list.
 */
package app.callbacks2

import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import j0.G0_2
import kotlin.jvm.internal.Ref

/**
 * The fields are untyped, so each branch casts them back, and a value of the wrong type for the
 * chosen kind throws ClassCastException.
 */
class CapturingFunction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Captures the two float refs and the fling-animation callback used by the
     * fling step lambda.
     */
    constructor(
        previousRef: Ref.FloatRef,
        doFlingAnimation: `ScrollingLogic$doFlingAnimation$2$a`,
        lastVelocityRef: Ref.FloatRef,
        scope: androidx.compose.foundation.gestures.c_2,
    ) : this(
        first = previousRef,
        second = lastVelocityRef,
        third = doFlingAnimation,
        kind = 0,
    )

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val fling = p0 as x.d_2
                val previousRef = first as Ref.FloatRef
                val doFlingAnimation = third as `ScrollingLogic$doFlingAnimation$2$a`
                val lastVelocityRef = second as Ref.FloatRef
                val value = ((fling.e as G0_2<*>).value as Number).toFloat()
                val delta = value - previousRef.element
                val next = doFlingAnimation.e(delta)
                // Stored after the callback so that the next step's delta is measured from this
                // frame's value.
                previousRef.element = ((fling.e as G0_2<*>).value as Number).toFloat()
                lastVelocityRef.element =
                    (fling.a.b().invoke(fling.f) as Number).toFloat()
                // Example: a previous value of 10 and a value of 25 give a delta of 15. If the
                // callback returns 14.2, the gap of 0.8 exceeds 0.5 and fling.a() runs. A return
                // of 14.8 leaves 0.2, and the fling goes on.
                val displacement = kotlin.math.abs(delta - next)
                // Stop the animation once part of the delta was not consumed
                if (displacement > 0.5f) {
                    fling.a()
                }
                return Unit
            }
            1 -> {
                val callback = first as Function1<Any?, Any?>
                val card = second as ProductItemUiModel
                // The IntRef is read when the click happens, so a changed element gives the newer
                // index.
                val index = third as Ref.IntRef
                // The argument is only type-checked and never used; a non-Long throws
                // ClassCastException.
                p0 as Long
                callback(
                    TvShowScreenUiEvent.ProductItemClicked(
                        sku = card.sku,
                        index = index.element,
                    ),
                )
                return Unit
            }
            else -> {
                val products = first as rr.b_2
                val productCard = second as androidx.compose.foundation.lazy.b_2
                val onProductClick = third as Function1<Any?, Any?>
                val lazyRow = p0 as H.A_2
                lazyRow.b(
                    products.size,
                    un.g_2(kp.l_2(1), products),
                    un.h_2(products),
                    ComposableLambdaImpl(
                        2039820996,
                        true,
                        un.i_2(products, productCard, onProductClick),
                    ),
                )
                return Unit
            }
        }
    }
}
