/*
 * Supplies two composable bodies behind one n_2 entry point, where o takes a receiver, a composer
 * and a changed mask, and picks its arm from kind. Kind 0 draws the product text and, when a badge
 * is present, resolves and draws its label. Every other kind renders the brand icon section with a
 * click handler that is kept across calls.
 */
package app.compose.bridge

import B.E_2

import F.r_2

import androidx.compose.foundation.layout.s_2

import app.brand.BrandIconComposables
import app.brand.model.BrandIconState
import app.callbacks.CallbackLambda

import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel

import fr.n_2

import j0.L0_2
import j0.a0_2

import java.util.Locale

/**
 * Card content lambdas: the product card body with its optional badge, and
 * the animated brand icon section; the arm is chosen by [kind].
 */
class CardSlotLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : n_2 {

    override fun o(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val type = first as String
                val name = second as ProductItemUiModel.Tag
                val badge = third as BadgeUiModel?
                val `$this$Card` = p1 as r_2
                val `$composer` = p2 as androidx.compose.runtime.a_2
                var `$changed` = p3 as Int
                // When the two low bits are clear, they are filled from K on the Card receiver: 4
                // if it is true, else 2. With $changed 0 and K false this gives 2, and 2 and 0x13
                // is 2, not 18, so p gets true.
                if ((`$changed` and 6) == 0) {
                    `$changed` = `$changed` or (if (`$composer`.K(`$this$Card`)) 4 else 2)
                }
                if (`$composer`.p(`$changed` and 1, (`$changed` and 0x13) != 18)) {
                    ProductItemComposables.ProductText(
                        `$this$Card`.b(s_2.d(androidx.compose.ui.b_2.a_2.d, 1.0f), 1.0f, true),
                        type,
                        name,
                        `$composer`,
                        0
                    )
                    if (badge == null) {
                        `$composer`.L(-1021452230)
                    } else {
                        `$composer`.L(-1021452229)
                        val style = badge.backgroundColor
                        val text: String
                        // The label comes from badge.label for WithFormattedLabel and from
                        // labelRes through a1.e_2.a for WithResourceId; any other subtype ends in
                        // the exception built by E_2.g.
                        if (badge is BadgeUiModel.WithFormattedLabel) {
                            `$composer`.L(1686190081)
                            `$composer`.F()
                            text = badge.label
                        } else {
                            if (badge !is BadgeUiModel.WithResourceId) {
                                throw E_2.g(1686188301, `$composer`)
                            }
                            `$composer`.L(1686191643)
                            text = a1.e_2.a(badge.labelRes, `$composer`)
                            `$composer`.F()
                        }
                        // Locale.ROOT keeps uppercasing independent of the device locale.
                        val text2 = text.uppercase(Locale.ROOT)
                        // Only the RenreZo subtype passes its TEXT_COLOR; every other badge passes
                        // null for that argument.
                        ProductItemComposables.Badge(
                            style,
                            null,
                            text2,
                            if (badge is BadgeUiModel.WithResourceId.RenreZo) BadgeUiModel.WithResourceId.RenreZo.TEXT_COLOR else null,
                            `$composer`,
                            0
                        )
                    }
                    `$composer`.F()
                } else {
                    `$composer`.E()
                }
                Unit
            }

            else -> {
                // Any kind other than 0 lands here, so third must be an a0_2 whose value is a
                // BrandIconState.
                val callback = first as Function1<*, *>
                val modifier = second as androidx.compose.ui.b_2
                val brandState: L0_2 = third as a0_2
                val `$composer` = p2 as androidx.compose.runtime.a_2
                val brand = brandState.value as BrandIconState
                val callbackChanged = `$composer`.K(callback)
                var clickHandler = `$composer`.x()
                // The handler read from x() is reused unless K(callback) is true or the read value
                // is the a_2.a_3.a sentinel; only then is a new CallbackLambda(1, callback) built
                // and passed to q.
                if (callbackChanged || clickHandler == androidx.compose.runtime.a_2.a_3.a) {
                    clickHandler = CallbackLambda(1, callback)
                    `$composer`.q(clickHandler)
                }
                BrandIconComposables.BrandIconSection(0, 0, `$composer`, modifier, clickHandler as Function1<*, *>, brand)
                Unit
            }
        }
    }
}
