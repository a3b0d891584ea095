/*
 * Runs one of three composable bodies of the filter UI, chosen by id. Id 0 returns a modifier that
 * may enforce a minimum touch size, id 1 draws the filter button label in a box layout node, and
 * every other id renders a filter row. The parameters are untyped: p2 is always cast to the
 * composer, and p3, where it is read, is the changed bitmask. Ids other than 0 run their body only
 * when the composer check on that bitmask passes; otherwise they call E().
 */
package search.filter.ui

import alignment.Alignment
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import colors.Palette
import de.galronia.app.R
import de.galronia.app.search.filter.compose.FilterRows
import foundationlayout.BoxMeasurePolicies
import functions.ComposableFunction3
import app.util.MultiHandler
import material.InteractiveSizeLocals
import resources.Painters
import resources.Strings
import runtime.ComposeUpdater
import sizes.DpSizes
import app.cardview.CardViewDelegateImpl
import text.FontWeight
import textunit.Sp
import theme.Dimensions

/** Composable lambdas of the filter UI; [id] selects which one runs. */
class FilterLambda(
    @JvmField val id: Int,
) : ComposableFunction3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (id) {
            0 -> {
                // Enforces the minimum interactive size when the local asks for it
                val composer = p2 as androidx.compose.runtime.a_2
                // On both branches of id 0, each L call is paired with an F call, and the outer
                // pair encloses the branch choice.
                composer.L(-1776567018)
                val result: androidx.compose.ui.b_2
                // When the enforceMinimumSize local reads true, the result is a FixedSizeModifier;
                // otherwise b_2.a_2.d is returned as it stands.
                if (composer.M(InteractiveSizeLocals.enforceMinimumSize) as Boolean) {
                    composer.L(2116084185)
                    val minSize = Dimensions.current(composer).minimumTouchSize
                    // The size is square, with the theme's minimumTouchSize on both axes.
                    val size = DpSizes.of(minSize, minSize)
                    result = FixedSizeModifier(size)
                    composer.F()
                } else {
                    composer.L(2116086590)
                    composer.F()
                    result = androidx.compose.ui.b_2.a_2.d
                }
                composer.F()
                return result
            }

            1 -> {
                // Filter button label: icon and text inside a full-width box
                val composer = p2 as androidx.compose.runtime.a_2
                val changed = p3 as Int
                // The second argument is false only when the masked bits equal 16. For example,
                // changed 16 or 48 (48 and 0x11 is 16) gives false, while 17 gives true.
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    val companion = androidx.compose.ui.b_2.a_2.d
                    val boxModifier = androidx.compose.foundation.layout.s_2.d(companion, 1.0f)
                    val measurePolicy = BoxMeasurePolicies.measurePolicy(Alignment.Defaults.center, false)
                    // The key hash, local map and materialized modifier are collected before the
                    // node is opened by C().
                    val keyHash = composer.l().hashCode()
                    val localMap = composer.n()
                    val materializedModifier = ComposedModifierKt.c(composer, boxModifier)
                    val factory = ComposeUiNode.Companion.b
                    // A null j() triggers invalidApplier before anything is emitted.
                    if (composer.j() == null) {
                        CardViewDelegateImpl.invalidApplier()
                    }
                    composer.C()
                    if (composer.f()) {
                        composer.D(factory)
                    } else {
                        composer.o()
                    }
                    // The measure policy, local map, key hash and modifier are set in this order.
                    // The icon and text below are composed before r() closes the node.
                    ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.f)
                    ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // The hash is written only when f() is true or x() no longer equals keyHash,
                    // so a matching stored value skips the write.
                    if (composer.f() || composer.x() != keyHash) {
                        MultiHandler.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeUpdater.set(composer, materializedModifier, ComposeUiNode.Companion.d)
                    val painter = Painters.painterResource(R.drawable.ic_tune, composer, 0)
                    val iconModifier = androidx.compose.foundation.layout.s_2.l(companion, 16f, 22f)
                    val iconAlignment = Alignment.Defaults.centerStart
                    IconKt.c(
                        painter,
                        null,
                        androidx.compose.foundation.layout.c_2.a.g(iconModifier, iconAlignment),
                        0L,
                        composer,
                        48,
                        8,
                    )
                    // The label uses the filter string at 16 sp in medium weight, with a 24 sp
                    // line height and the Palette.buttonText color.
                    val label = Strings.stringResource(R.string.filter, composer)
                    val weight = FontWeight.medium
                    val lineHeight = Sp.of(24)
                    TextKt.b(
                        label, null, Palette.buttonText, Sp.of(16), weight, null, 0L, null, null, lineHeight,
                        0, false, 0, 0, null, composer, 200064, 6, 130002,
                    )
                    composer.r()
                } else {
                    composer.E()
                }
                return Unit
            }

            else -> {
                // Any id other than 0 or 1, negative ids included, lands here. It renders
                // FilterRows.arrowHighlightRow with a null first argument and uses the same
                // bitmask check as id 1.
                val composer = p2 as androidx.compose.runtime.a_2
                val changed = p3 as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    FilterRows.arrowHighlightRow(null, composer, 0)
                } else {
                    composer.E()
                }
                return Unit
            }
        }
    }
}
