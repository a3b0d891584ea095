/*
 * Runs one of three composable bodies chosen by kind. Each branch casts its untyped arguments to a
 * scope, a Composer and Int change flags, so an argument of the wrong type throws
 * ClassCastException. Kind 0 emits a layout node with a box measure policy and a tile-sized
 * shimmer modifier, holding a shimmer EmptyBox. Kind 1 emits no content, and any other kind emits
 * a VerticalSpacer. CardLambdas wraps kind 0.
 */
package app.categories.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.alignment.AlignmentHolder
import app.cardview.CardViewDelegateImpl
import app.compose.layout.ShimmerModifiers
import app.di.definitions2.ButtonScope
import app.di.definitions2.CardScope
import app.di.definitions2.EmptyBox
import app.di.definitions2.boxMeasurePolicy
import app.functions.ComposeFunction3
import app.lazy.ListItemScope
import app.runtime.ComposeUpdater
import app.util.MultiHandler
import de.galronia.app.account.compose.VerticalSpacer
import de.galronia.app.categories.model.CategoriesUiConstants

class ContentLambda2(val kind: Int) : ComposeFunction3 {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? =
        when (kind) {
            0 -> {
                val card = scope as CardScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The second argument is true unless the 0x11 bits of changed equal exactly 16:
                // changed = 16 gives false and leads to E, while 17 or 0 give true.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val m = p_2.f(
                        ShimmerModifiers.shimmerModifierInspectable(
                            s_2.e(s_2.d(Modifier, 1f), CategoriesUiConstants.TILE_SIZE),
                        ),
                        12,
                    )
                    val kp = boxMeasurePolicy(AlignmentHolder.AlignmentCompanion.contentAlignment, false)
                    // h and o are read before the node is emitted; h later decides whether
                    // MultiHandler.setupComposer runs.
                    val h = composer.l().hashCode()
                    val o = composer.n()
                    val modifier = ComposedModifierKt.c(composer, m)
                    val c = ComposeUiNode.Companion.b
                    // Stops through CardViewDelegateImpl before any node calls when j() is null.
                    if (composer.j() == null) CardViewDelegateImpl.throwInvalidApplier()

                    // Keep this order: D(c) or o() depending on f(), then the measure policy, o
                    // and modifier setters, then the EmptyBox child, and r last.
                    composer.C()
                    if (composer.f()) composer.D(c)
                    else composer.o()

                    ComposeUpdater.set(composer, kp, ComposeUiNode.Companion.f)
                    ComposeUpdater.set(composer, o, ComposeUiNode.Companion.e)
                    val setCompositeKeyHash: (ComposeUiNode, Int) -> Unit = ComposeUiNode.Companion.g
                    // setupComposer runs when f() is true or x() no longer equals h, so an
                    // unchanged hash skips it.
                    if (composer.f() || composer.x() != h) {
                        MultiHandler.setupComposer(h, composer, h, setCompositeKeyHash)
                    }
                    ComposeUpdater.set(composer, modifier, ComposeUiNode.Companion.d)
                    // The child is a shimmer EmptyBox aligned with childAlignment and sized by s_2
                    // helpers with 16 and 60.
                    EmptyBox(
                        s_2.o(
                            ShimmerModifiers.shimmerModifierInspectable(
                                s_2.e(
                                    c_2.a.g(Modifier, AlignmentHolder.AlignmentCompanion.childAlignment),
                                    16,
                                ),
                            ),
                            60,
                        ),
                        composer,
                        0,
                    )
                    composer.r()
                } else composer.E()
                Unit
            }
            1 -> {
                val button = scope as ButtonScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Only the failing check has work here: E is called, and otherwise nothing is
                // emitted.
                if (!composer.p(changed and 1, (changed and 0x11) != 16)) {
                    composer.E()
                }
                Unit
            }
            else -> {
                val item = scope as ListItemScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    VerticalSpacer(null, composer, 0)
                } else {
                    composer.E()
                }
                Unit
            }
        }
}
